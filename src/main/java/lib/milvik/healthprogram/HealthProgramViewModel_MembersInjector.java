/*
 * Fills a health-program view model's repository and preference-manager fields. Both providers are
 * stored at construction or through create, and each injectMembers call takes one value from each
 * after rejecting a null instance.
 */
package lib.milvik.healthprogram;

import dagger.MembersInjector;

import javax.inject.Provider;

import lib.milvik.utils.PrefManager;

public final class HealthProgramViewModel_MembersInjector implements MembersInjector<HealthProgramViewModel> {
  private final Provider<HealthProgramRepo> healthProgramRepoProvider;

  private final Provider<PrefManager> prefManagerProvider;

  public HealthProgramViewModel_MembersInjector(Provider<HealthProgramRepo> healthProgramRepoProvider,
      Provider<PrefManager> prefManagerProvider) {
    this.healthProgramRepoProvider = healthProgramRepoProvider;
    this.prefManagerProvider = prefManagerProvider;
  }

  public static MembersInjector<HealthProgramViewModel> create(
      Provider<HealthProgramRepo> healthProgramRepoProvider,
      Provider<PrefManager> prefManagerProvider) {
    return new HealthProgramViewModel_MembersInjector(healthProgramRepoProvider, prefManagerProvider);
  }

  @Override
  public void injectMembers(HealthProgramViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The repository is assigned before the preference manager, and each assignment calls its
    // provider's get() once.
    instance.healthProgramRepo = healthProgramRepoProvider.get();
    instance.prefManager = prefManagerProvider.get();
  }
}
