/*
 * Builds PolicyCardRepo instances from an ApiService and an AppDatabase. Each get queries the API
 * provider first and the database provider second, then passes both to a new repository. The
 * module is retained only so it can be null-checked.
 */
package lib.milvik.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Objects;

import javax.inject.Provider;

import lib.milvik.db.AppDatabase;
import lib.milvik.policycard.PolicyCardRepo;
import lib.milvik.retrofit.ApiService;

public final class InteractorModule_ProvidesPolicyCardRepoFactory implements Factory<PolicyCardRepo> {
  private final InteractorModule module;

  private final Provider<ApiService> apiserviceProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  public InteractorModule_ProvidesPolicyCardRepoFactory(InteractorModule module,
      Provider<ApiService> apiserviceProvider, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.apiserviceProvider = apiserviceProvider;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PolicyCardRepo get() {
    ApiService apiservice = apiserviceProvider.get();
    AppDatabase appDatabase = appDatabaseProvider.get();
    // Any missing module is reported here as NullPointerException; nothing else reads it.
    Objects.requireNonNull(module);
    return Preconditions.checkNotNull(new PolicyCardRepo(apiservice, appDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same argument order as the constructor: module, API provider, database provider.
   */
  public static Factory<PolicyCardRepo> create(InteractorModule module,
      Provider<ApiService> apiserviceProvider, Provider<AppDatabase> appDatabaseProvider) {
    return new InteractorModule_ProvidesPolicyCardRepoFactory(module, apiserviceProvider, appDatabaseProvider);
  }
}
