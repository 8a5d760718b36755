/*
 * Supplies NewQuestionRepo instances that combine an ApiService with an AppDatabase. Every get
 * call fetches the API service and then the database from the stored providers and builds a new
 * repository from them in that order. The held InteractorModule is only verified to be non-null.
 */
package lib.milvik.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Objects;

import javax.inject.Provider;

import lib.milvik.askadoctor.home.new_question.NewQuestionRepo;
import lib.milvik.db.AppDatabase;
import lib.milvik.retrofit.ApiService;

public final class InteractorModule_ProvidesNewQuestionRepoFactory implements Factory<NewQuestionRepo> {
  private final InteractorModule module;

  private final Provider<ApiService> apiserviceProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  public InteractorModule_ProvidesNewQuestionRepoFactory(InteractorModule module,
      Provider<ApiService> apiserviceProvider, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.apiserviceProvider = apiserviceProvider;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public NewQuestionRepo get() {
    ApiService apiservice = apiserviceProvider.get();
    AppDatabase appDatabase = appDatabaseProvider.get();
    // Throws NullPointerException when the module is null; construction does not depend on it.
    Objects.requireNonNull(module);
    return Preconditions.checkNotNull(new NewQuestionRepo(apiservice, appDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Expects the API provider before the database provider, matching the constructor.
   */
  public static Factory<NewQuestionRepo> create(InteractorModule module,
      Provider<ApiService> apiserviceProvider, Provider<AppDatabase> appDatabaseProvider) {
    return new InteractorModule_ProvidesNewQuestionRepoFactory(module, apiserviceProvider, appDatabaseProvider);
  }
}
