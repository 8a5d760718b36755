/*
 * Supplies FNListRepository built from both AppDatabase and ApiService. get resolves the database
 * and then the service, checks that the module is non-null, and returns a new repository, so
 * unscoped consumers each get their own instance.
 */
package lib.milvik.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Objects;

import javax.inject.Provider;

import lib.milvik.db.AppDatabase;
import lib.milvik.findnearest.fnfacilitylist.FNListRepository;
import lib.milvik.retrofit.ApiService;

public final class DataListenerModule_ProvidesFNListDataListenerFactory implements Factory<FNListRepository> {
  private final DataListenerModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<ApiService> apiServiceProvider;

  public DataListenerModule_ProvidesFNListDataListenerFactory(DataListenerModule module,
      Provider<AppDatabase> appDatabaseProvider, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FNListRepository get() {
    // Both dependencies are fetched before the module check, so a null module still triggers the
    // database and service lookups.
    AppDatabase database = appDatabaseProvider.get();
    ApiService service = apiServiceProvider.get();
    Objects.requireNonNull(module);
    // The argument order, database then service, follows the FNListRepository constructor; the
    // same pair feeds the FNTopic repository factory.
    return Preconditions.checkNotNull(new FNListRepository(database, service), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FNListRepository> create(DataListenerModule module,
      Provider<AppDatabase> appDatabaseProvider, Provider<ApiService> apiServiceProvider) {
    return new DataListenerModule_ProvidesFNListDataListenerFactory(module, appDatabaseProvider, apiServiceProvider);
  }
}
