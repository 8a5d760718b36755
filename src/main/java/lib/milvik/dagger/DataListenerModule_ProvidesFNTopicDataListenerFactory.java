/*
 * Supplies FNTopicRepository from AppDatabase and ApiService, constructing a new one per get call.
 * The module is checked only after both providers have answered, and the non-null check on the
 * result keeps the non-nullable contract of the binding.
 */
package lib.milvik.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Objects;

import javax.inject.Provider;

import lib.milvik.db.AppDatabase;
import lib.milvik.findnearest.fntopics.FNTopicRepository;
import lib.milvik.retrofit.ApiService;

public final class DataListenerModule_ProvidesFNTopicDataListenerFactory implements Factory<FNTopicRepository> {
  private final DataListenerModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<ApiService> apiServiceProvider;

  public DataListenerModule_ProvidesFNTopicDataListenerFactory(DataListenerModule module,
      Provider<AppDatabase> appDatabaseProvider, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FNTopicRepository get() {
    // The database is resolved before the ApiService, so a failure while building the database
    // stops the call before any service lookup.
    AppDatabase database = appDatabaseProvider.get();
    ApiService service = apiServiceProvider.get();
    Objects.requireNonNull(module);
    // The repository is bound by its concrete class, so any consumer declaring FNTopicRepository
    // receives this object.
    return Preconditions.checkNotNull(new FNTopicRepository(database, service), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FNTopicRepository> create(DataListenerModule module,
      Provider<AppDatabase> appDatabaseProvider, Provider<ApiService> apiServiceProvider) {
    return new DataListenerModule_ProvidesFNTopicDataListenerFactory(module, appDatabaseProvider, apiServiceProvider);
  }
}
