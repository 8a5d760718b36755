/*
 * Fills the prefManager field of an AppUpdateActivity from a Provider<PrefManager> given at
 * construction. The static create method builds one injector, and injectMembers asks the provider
 * for a value each time it runs.
 */
package lib.milvik.common;

import dagger.MembersInjector;

import javax.inject.Provider;

import lib.milvik.utils.PrefManager;

public final class AppUpdateActivity_MembersInjector implements MembersInjector<AppUpdateActivity> {
  private final Provider<PrefManager> prefManagerProvider;

  public AppUpdateActivity_MembersInjector(Provider<PrefManager> prefManagerProvider) {
    this.prefManagerProvider = prefManagerProvider;
  }

  public static MembersInjector<AppUpdateActivity> create(
      Provider<PrefManager> prefManagerProvider) {
    return new AppUpdateActivity_MembersInjector(prefManagerProvider);
  }

  @Override
  public void injectMembers(AppUpdateActivity instance) {
    // A null instance fails at once with a NullPointerException, before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is assigned directly from outside the class, so prefManager must stay non-private
    // in AppUpdateActivity.
    instance.prefManager = prefManagerProvider.get();
  }
}
