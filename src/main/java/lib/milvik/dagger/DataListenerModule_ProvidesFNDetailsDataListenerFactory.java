/*
 * Supplies FNDetailsRepository built only from AppDatabase, with no network service. Each get call
 * resolves the database, checks that the module is non-null, and constructs a new repository.
 */
package lib.milvik.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Objects;

import javax.inject.Provider;

import lib.milvik.db.AppDatabase;
import lib.milvik.findnearest.fnfacilitydetails.FNDetailsRepository;

public final class DataListenerModule_ProvidesFNDetailsDataListenerFactory implements Factory<FNDetailsRepository> {
  private final DataListenerModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public DataListenerModule_ProvidesFNDetailsDataListenerFactory(DataListenerModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public FNDetailsRepository get() {
    AppDatabase database = appDatabaseProvider.get();
    Objects.requireNonNull(module);
    // Consumers here request the concrete FNDetailsRepository type, unlike the bindings typed by
    // contract interface, so replacing it means changing every injection site.
    return Preconditions.checkNotNull(new FNDetailsRepository(database), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FNDetailsRepository> create(DataListenerModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return new DataListenerModule_ProvidesFNDetailsDataListenerFactory(module, appDatabaseProvider);
  }
}
