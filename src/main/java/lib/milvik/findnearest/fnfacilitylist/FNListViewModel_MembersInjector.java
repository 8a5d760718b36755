/*
 * Fills a view model's repository and preference-manager fields from two providers. create or the
 * constructor stores the providers once, and each injectMembers call asks both for a value, so
 * whether instances are shared depends on how those providers are scoped.
 */
package lib.milvik.findnearest.fnfacilitylist;

import dagger.MembersInjector;

import javax.inject.Provider;

import lib.milvik.utils.PrefManager;

public final class FNListViewModel_MembersInjector implements MembersInjector<FNListViewModel> {
  private final Provider<FNListRepository> mDataListenerProvider;

  private final Provider<PrefManager> prefManagerProvider;

  public FNListViewModel_MembersInjector(Provider<FNListRepository> mDataListenerProvider,
      Provider<PrefManager> prefManagerProvider) {
    this.mDataListenerProvider = mDataListenerProvider;
    this.prefManagerProvider = prefManagerProvider;
  }

  public static MembersInjector<FNListViewModel> create(
      Provider<FNListRepository> mDataListenerProvider, Provider<PrefManager> prefManagerProvider) {
    return new FNListViewModel_MembersInjector(mDataListenerProvider, prefManagerProvider);
  }

  @Override
  public void injectMembers(FNListViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The repository is set first and the preference manager second, and both are set only after
    // the null check.
    instance.mDataListener = mDataListenerProvider.get();
    instance.prefManager = prefManagerProvider.get();
  }
}
