/*
 * Dagger members injector for UtilServices: it fills the service's two public @Inject fields from
 * the providers it was built with.
 */
package lib.milvik.utils;

import dagger.MembersInjector;

import javax.inject.Provider;

import lib.milvik.db.AppDatabase;

public final class UtilServices_MembersInjector implements MembersInjector<UtilServices> {
  private final Provider<PrefManager> prefManagerProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  public UtilServices_MembersInjector(Provider<PrefManager> prefManagerProvider,
      Provider<AppDatabase> appDatabaseProvider) {
    this.prefManagerProvider = prefManagerProvider;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  public static MembersInjector<UtilServices> create(Provider<PrefManager> prefManagerProvider,
      Provider<AppDatabase> appDatabaseProvider) {
    return new UtilServices_MembersInjector(prefManagerProvider, appDatabaseProvider);
  }

  @Override
  public void injectMembers(UtilServices instance) {
    // A null service is rejected with a NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks both providers again, so whether the service shares these objects depends on
    // how the providers are scoped.
    instance.prefManager = prefManagerProvider.get();
    instance.appDatabase = appDatabaseProvider.get();
  }
}
