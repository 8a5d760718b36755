/*
 * Supplies ProfileRepository by resolving AppDatabase and constructing a new repository around it
 * on every get call. A null module or a null result ends in a NullPointerException.
 */
package lib.milvik.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Objects;

import javax.inject.Provider;

import lib.milvik.db.AppDatabase;
import lib.milvik.profiledetails.ProfileRepository;

public final class DataListenerModule_ProfileRepositoryFactory implements Factory<ProfileRepository> {
  private final DataListenerModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public DataListenerModule_ProfileRepositoryFactory(DataListenerModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public ProfileRepository get() {
    // The database is fetched first, which may open or create it through the AppDatabase factory
    // before the module check runs.
    AppDatabase database = appDatabaseProvider.get();
    Objects.requireNonNull(module);
    // A constructor call cannot return null, so this check passes whenever construction succeeds.
    return Preconditions.checkNotNull(new ProfileRepository(database), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProfileRepository> create(DataListenerModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return new DataListenerModule_ProfileRepositoryFactory(module, appDatabaseProvider);
  }
}
