/*
 * Fills the injectable fields of a NewQuestionFragment from one PrefManager provider, which the
 * constructor or create only stores. injectMembers first runs the BaseFragment injector with that
 * provider for the inherited field, then sets the fragment's own prefManager, so each injection
 * calls get() twice.
 */
package lib.milvik.askadoctor.home.new_question;

import dagger.MembersInjector;

import javax.inject.Provider;

import lib.milvik.base.BaseFragment_MembersInjector;
import lib.milvik.utils.PrefManager;

public final class NewQuestionFragment_MembersInjector implements MembersInjector<NewQuestionFragment> {
  private final Provider<PrefManager> prefManagerProvider;

  public NewQuestionFragment_MembersInjector(Provider<PrefManager> prefManagerProvider) {
    this.prefManagerProvider = prefManagerProvider;
  }

  public static MembersInjector<NewQuestionFragment> create(
      Provider<PrefManager> prefManagerProvider) {
    return new NewQuestionFragment_MembersInjector(prefManagerProvider);
  }

  @Override
  public void injectMembers(NewQuestionFragment instance) {
    // A null target fails before any provider is asked for a value, so no field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectPrefManager(instance, prefManagerProvider);
    instance.prefManager = prefManagerProvider.get();
  }
}
