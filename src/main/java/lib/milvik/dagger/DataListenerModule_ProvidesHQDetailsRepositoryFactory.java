/*
 * Builds HQDetailsRepository instances on demand for the dependency graph. The stored providers
 * are queried in a fixed order, database first and API service second, each time get runs, and
 * their results go straight into a new repository. The held module only has to be present: it is
 * null-checked and otherwise unused.
 */
package lib.milvik.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Objects;

import javax.inject.Provider;

import lib.milvik.db.AppDatabase;
import lib.milvik.healthquestions.hqdetails.HQDetailsRepository;
import lib.milvik.retrofit.ApiService;

public final class DataListenerModule_ProvidesHQDetailsRepositoryFactory implements Factory<HQDetailsRepository> {
  private final DataListenerModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<ApiService> apiServiceProvider;

  public DataListenerModule_ProvidesHQDetailsRepositoryFactory(DataListenerModule module,
      Provider<AppDatabase> appDatabaseProvider, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public HQDetailsRepository get() {
    AppDatabase appDatabase = appDatabaseProvider.get();
    ApiService apiService = apiServiceProvider.get();
    // A missing module surfaces here as NullPointerException, after both providers have already
    // been called.
    Objects.requireNonNull(module);
    return Preconditions.checkNotNull(new HQDetailsRepository(appDatabase, apiService), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor; it accepts its arguments as given, including nulls.
   */
  public static Factory<HQDetailsRepository> create(
      DataListenerModule module, Provider<AppDatabase> appDatabaseProvider,
      Provider<ApiService> apiServiceProvider) {
    return new DataListenerModule_ProvidesHQDetailsRepositoryFactory(module, appDatabaseProvider, apiServiceProvider);
  }
}
