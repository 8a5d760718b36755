/*
 * Supplies HQTopicRepository objects to the dependency graph. The constructor or create stores a
 * module and two providers, and each get call pulls an AppDatabase and then an ApiService from
 * those providers and wraps the pair in a new repository. Nothing is cached here, so every get
 * yields a distinct repository, while sharing of the database and API objects depends on the
 * providers given.
 */
package lib.milvik.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Objects;

import javax.inject.Provider;

import lib.milvik.db.AppDatabase;
import lib.milvik.healthquestions.hqtopic.HQTopicRepository;
import lib.milvik.retrofit.ApiService;

public final class DataListenerModule_ProvidesHQDataserviceFactory implements Factory<HQTopicRepository> {
  private final DataListenerModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<ApiService> apiServiceProvider;

  public DataListenerModule_ProvidesHQDataserviceFactory(DataListenerModule module,
      Provider<AppDatabase> appDatabaseProvider, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public HQTopicRepository get() {
    AppDatabase appDatabase = appDatabaseProvider.get();
    ApiService apiService = apiServiceProvider.get();
    // Throws NullPointerException when the factory was built without a module; the module is not
    // read again, since the repository is constructed directly.
    Objects.requireNonNull(module);
    // A freshly constructed object is never null, so this check never fails here.
    return Preconditions.checkNotNull(new HQTopicRepository(appDatabase, apiService), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HQTopicRepository> create(DataListenerModule module,
      Provider<AppDatabase> appDatabaseProvider, Provider<ApiService> apiServiceProvider) {
    return new DataListenerModule_ProvidesHQDataserviceFactory(module, appDatabaseProvider, apiServiceProvider);
  }
}
