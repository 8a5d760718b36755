/*
 * Supplies the SubhomeContract.DataListener dependency, implemented by a SubhomeRepository built
 * from an AppDatabase and an ApiService. The database provider is called before the API provider
 * on every get, and each call produces a new repository. The module is stored only for a presence
 * check.
 */
package lib.milvik.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Objects;

import javax.inject.Provider;

import lib.milvik.db.AppDatabase;
import lib.milvik.retrofit.ApiService;
import lib.milvik.subhome.SubhomeContract;
import lib.milvik.subhome.SubhomeRepository;

public final class DataListenerModule_ProvidesSubhomeDataListenerFactory implements Factory<SubhomeContract.DataListener> {
  private final DataListenerModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<ApiService> apiServiceProvider;

  public DataListenerModule_ProvidesSubhomeDataListenerFactory(DataListenerModule module,
      Provider<AppDatabase> appDatabaseProvider, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  /**
   * Returns the interface type, so injection sites depend on SubhomeContract.DataListener rather
   * than on SubhomeRepository.
   */
  @Override
  public SubhomeContract.DataListener get() {
    AppDatabase appDatabase = appDatabaseProvider.get();
    ApiService apiService = apiServiceProvider.get();
    // A null module throws NullPointerException here; the module plays no other part in building
    // the result.
    Objects.requireNonNull(module);
    return Preconditions.checkNotNull(new SubhomeRepository(appDatabase, apiService), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor directly.
   */
  public static Factory<SubhomeContract.DataListener> create(
      DataListenerModule module, Provider<AppDatabase> appDatabaseProvider,
      Provider<ApiService> apiServiceProvider) {
    return new DataListenerModule_ProvidesSubhomeDataListenerFactory(module, appDatabaseProvider, apiServiceProvider);
  }
}
