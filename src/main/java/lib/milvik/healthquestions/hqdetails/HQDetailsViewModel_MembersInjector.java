/*
 * Fills an already constructed HQDetailsViewModel's repository and PrefManager fields from two
 * stored Providers, following Dagger's MembersInjector contract: the constructor and create only
 * capture the providers, and each injectMembers call does the work.
 */
package lib.milvik.healthquestions.hqdetails;

import dagger.MembersInjector;

import javax.inject.Provider;

import lib.milvik.utils.PrefManager;

public final class HQDetailsViewModel_MembersInjector
    implements MembersInjector<HQDetailsViewModel> {
  private final Provider<HQDetailsRepository> mRepositoryProvider;

  private final Provider<PrefManager> prefManagerProvider;

  public HQDetailsViewModel_MembersInjector(
      Provider<HQDetailsRepository> mRepositoryProvider,
      Provider<PrefManager> prefManagerProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.prefManagerProvider = prefManagerProvider;
  }

  public static  MembersInjector<HQDetailsViewModel> create(
      Provider<HQDetailsRepository> mRepositoryProvider,
      Provider<PrefManager> prefManagerProvider) {
    return new HQDetailsViewModel_MembersInjector(mRepositoryProvider, prefManagerProvider);
  }

  @Override
  public void injectMembers(HQDetailsViewModel instance) {
    // A null target fails fast with a NullPointerException before either provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so whether the view model gets shared or new objects
    // depends on how those providers are scoped.
    instance.mRepository = mRepositoryProvider.get();
    instance.prefManager = prefManagerProvider.get();
  }
}
