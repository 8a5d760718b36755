/*
 * Fills a topic view model's repository and preference-manager fields from two providers stored at
 * construction. create is a static shortcut for the constructor, and each injectMembers call takes
 * one value from each provider.
 */
package lib.milvik.findnearest.fntopics;

import dagger.MembersInjector;

import javax.inject.Provider;

import lib.milvik.utils.PrefManager;

public final class FNTopicViewModel_MembersInjector implements MembersInjector<FNTopicViewModel> {
  private final Provider<FNTopicRepository> mRepositoryProvider;

  private final Provider<PrefManager> prefManagerProvider;

  public FNTopicViewModel_MembersInjector(Provider<FNTopicRepository> mRepositoryProvider,
      Provider<PrefManager> prefManagerProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.prefManagerProvider = prefManagerProvider;
  }

  public static MembersInjector<FNTopicViewModel> create(
      Provider<FNTopicRepository> mRepositoryProvider,
      Provider<PrefManager> prefManagerProvider) {
    return new FNTopicViewModel_MembersInjector(mRepositoryProvider, prefManagerProvider);
  }

  @Override
  public void injectMembers(FNTopicViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields are assigned only after a non-null check, the repository first and the
    // preference manager second.
    instance.mRepository = mRepositoryProvider.get();
    instance.prefManager = prefManagerProvider.get();
  }
}
