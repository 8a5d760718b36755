/*
 * Binds CNContract.DataListener to a new CNDataservice built from both AppDatabase and ApiService.
 * This is the value CNViewModel_MembersInjector places in mDataListener. get resolves the database
 * first, then the service, then checks the module before constructing.
 */
package lib.milvik.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Objects;

import javax.inject.Provider;

import lib.milvik.consultationnotes.CNContract;
import lib.milvik.consultationnotes.CNDataservice;
import lib.milvik.db.AppDatabase;
import lib.milvik.retrofit.ApiService;

public final class DataListenerModule_ProvidesCNDataListenerFactory implements Factory<CNContract.DataListener> {
  private final DataListenerModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<ApiService> apiServiceProvider;

  public DataListenerModule_ProvidesCNDataListenerFactory(DataListenerModule module,
      Provider<AppDatabase> appDatabaseProvider, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CNContract.DataListener get() {
    // The dependencies are resolved in the order they appear, so any failure while building the
    // database surfaces before the ApiService is requested.
    AppDatabase database = appDatabaseProvider.get();
    ApiService service = apiServiceProvider.get();
    Objects.requireNonNull(module);
    // The database comes first and the service second, matching the CNDataservice constructor's
    // parameter order; swapping the arguments would not compile, since the types differ.
    return Preconditions.checkNotNull(new CNDataservice(database, service), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CNContract.DataListener> create(DataListenerModule module,
      Provider<AppDatabase> appDatabaseProvider, Provider<ApiService> apiServiceProvider) {
    return new DataListenerModule_ProvidesCNDataListenerFactory(module, appDatabaseProvider, apiServiceProvider);
  }
}
