/*
 * Builds DoctorListRepo instances from an ApiService and an AppDatabase. Unlike the
 * DataListenerModule factories, this one asks for the API service first and the database second,
 * matching the repository's constructor order. Each get call re-queries both providers and returns
 * a new repository, with the module reference kept only for a null check.
 */
package lib.milvik.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Objects;

import javax.inject.Provider;

import lib.milvik.db.AppDatabase;
import lib.milvik.doctorprofile.DoctorListRepo;
import lib.milvik.retrofit.ApiService;

public final class InteractorModule_ProvidesDoctorRepoFactory implements Factory<DoctorListRepo> {
  private final InteractorModule module;

  private final Provider<ApiService> apiserviceProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  public InteractorModule_ProvidesDoctorRepoFactory(InteractorModule module,
      Provider<ApiService> apiserviceProvider, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.apiserviceProvider = apiserviceProvider;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public DoctorListRepo get() {
    ApiService apiservice = apiserviceProvider.get();
    AppDatabase appDatabase = appDatabaseProvider.get();
    // Throws NullPointerException if the module is missing; both providers have already run by
    // then.
    Objects.requireNonNull(module);
    return Preconditions.checkNotNull(new DoctorListRepo(apiservice, appDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Argument order here, API provider before database provider, must match the constructor.
   */
  public static Factory<DoctorListRepo> create(InteractorModule module,
      Provider<ApiService> apiserviceProvider, Provider<AppDatabase> appDatabaseProvider) {
    return new InteractorModule_ProvidesDoctorRepoFactory(module, apiserviceProvider, appDatabaseProvider);
  }
}
