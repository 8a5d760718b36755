/*
 * Sets the newQuestionRepo field of a NewQuestionViewModel from a NewQuestionRepo provider; create
 * and the constructor only keep the provider, and each injectMembers call asks it for one value.
 */
package lib.milvik.askadoctor.home.new_question;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewQuestionViewModel_MembersInjector implements MembersInjector<NewQuestionViewModel> {
  private final Provider<NewQuestionRepo> newQuestionRepoProvider;

  public NewQuestionViewModel_MembersInjector(Provider<NewQuestionRepo> newQuestionRepoProvider) {
    this.newQuestionRepoProvider = newQuestionRepoProvider;
  }

  public static MembersInjector<NewQuestionViewModel> create(
      Provider<NewQuestionRepo> newQuestionRepoProvider) {
    return new NewQuestionViewModel_MembersInjector(newQuestionRepoProvider);
  }

  @Override
  public void injectMembers(NewQuestionViewModel instance) {
    // A null target fails here, before the provider is consulted, instead of failing later on a
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.newQuestionRepo = newQuestionRepoProvider.get();
  }
}
