/*
 * Produces HealthProgramRepo instances backed by an ApiService and an AppDatabase. On each get,
 * the API provider is called first and the database provider second, and both results are passed
 * to a new repository in that order. The module is only checked for presence.
 */
package lib.milvik.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Objects;

import javax.inject.Provider;

import lib.milvik.db.AppDatabase;
import lib.milvik.healthprogram.HealthProgramRepo;
import lib.milvik.retrofit.ApiService;

public final class InteractorModule_ProvidesHealthRepoFactory implements Factory<HealthProgramRepo> {
  private final InteractorModule module;

  private final Provider<ApiService> apiserviceProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  public InteractorModule_ProvidesHealthRepoFactory(InteractorModule module,
      Provider<ApiService> apiserviceProvider, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.apiserviceProvider = apiserviceProvider;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public HealthProgramRepo get() {
    ApiService apiservice = apiserviceProvider.get();
    AppDatabase appDatabase = appDatabaseProvider.get();
    // Null module means NullPointerException; the module does not otherwise affect the repository.
    Objects.requireNonNull(module);
    return Preconditions.checkNotNull(new HealthProgramRepo(apiservice, appDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the API provider before the database provider, in the same order as the constructor.
   */
  public static Factory<HealthProgramRepo> create(InteractorModule module,
      Provider<ApiService> apiserviceProvider, Provider<AppDatabase> appDatabaseProvider) {
    return new InteractorModule_ProvidesHealthRepoFactory(module, apiserviceProvider, appDatabaseProvider);
  }
}
