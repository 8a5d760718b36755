/*
 * Injects an FNDetailsRepository and a PrefManager into an FNDetailsViewModel by assigning its
 * fields directly from two providers kept for the injector's lifetime.
 */
package lib.milvik.findnearest.fnfacilitydetails;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

import lib.milvik.utils.PrefManager;

public final class FNDetailsViewModel_MembersInjector implements MembersInjector<FNDetailsViewModel> {
  private final Provider<FNDetailsRepository> mRepositoryProvider;

  private final Provider<PrefManager> prefManagerProvider;

  public FNDetailsViewModel_MembersInjector(
      Provider<FNDetailsRepository> mRepositoryProvider,
      Provider<PrefManager> prefManagerProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.prefManagerProvider = prefManagerProvider;
  }

  /**
   * Static factory equivalent to the constructor; both providers are stored, not called, until
   * injectMembers runs.
   */
  public static MembersInjector<FNDetailsViewModel> create(
      Provider<FNDetailsRepository> mRepositoryProvider,
      Provider<PrefManager> prefManagerProvider) {
    return new FNDetailsViewModel_MembersInjector(mRepositoryProvider, prefManagerProvider);
  }

  @Override
  public void injectMembers(FNDetailsViewModel instance) {
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // Fields are filled in a fixed order, repository then prefManager; if the first provider
    // throws, prefManager stays unset.
    instance.mRepository = mRepositoryProvider.get();
    instance.prefManager = prefManagerProvider.get();
  }
}
