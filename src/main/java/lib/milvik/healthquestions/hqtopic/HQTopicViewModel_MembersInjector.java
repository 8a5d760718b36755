/*
 * Injects a PrefManager and an HQTopicRepository into an existing HQTopicViewModel, drawing each
 * from a Provider captured when the injector is built through create or the constructor.
 */
package lib.milvik.healthquestions.hqtopic;

import dagger.MembersInjector;

import javax.inject.Provider;

import lib.milvik.utils.PrefManager;

public final class HQTopicViewModel_MembersInjector implements MembersInjector<HQTopicViewModel> {
  private final Provider<PrefManager> prefManagerProvider;

  private final Provider<HQTopicRepository> mRepositoryProvider;

  public HQTopicViewModel_MembersInjector(
      Provider<PrefManager> prefManagerProvider,
      Provider<HQTopicRepository> mRepositoryProvider) {
    this.prefManagerProvider = prefManagerProvider;
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static  MembersInjector<HQTopicViewModel> create(
      Provider<PrefManager> prefManagerProvider,
      Provider<HQTopicRepository> mRepositoryProvider) {
    return new HQTopicViewModel_MembersInjector(prefManagerProvider, mRepositoryProvider);
  }

  @Override
  public void injectMembers(HQTopicViewModel instance) {
    // Rejecting null up front means neither provider is called for a missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned directly, so they must stay non-private and visible to this package;
    // each get runs once per injection, and whether results are shared depends on the provider's
    // scope.
    instance.prefManager = prefManagerProvider.get();
    instance.mRepository = mRepositoryProvider.get();
  }
}
