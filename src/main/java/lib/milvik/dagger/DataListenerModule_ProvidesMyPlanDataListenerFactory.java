/*
 * Produces the MyPolicyContract.DataListener dependency by building a MyPolicyDataservice from an
 * AppDatabase and a PrefManager. Both come from providers captured at construction and are fetched
 * anew on every get call, so callers receive a new listener each time. The module reference is
 * only checked for null before construction.
 */
package lib.milvik.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Objects;

import javax.inject.Provider;

import lib.milvik.db.AppDatabase;
import lib.milvik.mypolicy.MyPolicyContract;
import lib.milvik.mypolicy.MyPolicyDataservice;
import lib.milvik.utils.PrefManager;

public final class DataListenerModule_ProvidesMyPlanDataListenerFactory implements Factory<MyPolicyContract.DataListener> {
  private final DataListenerModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<PrefManager> prefManagerProvider;

  public DataListenerModule_ProvidesMyPlanDataListenerFactory(DataListenerModule module,
      Provider<AppDatabase> appDatabaseProvider, Provider<PrefManager> prefManagerProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
    this.prefManagerProvider = prefManagerProvider;
  }

  /**
   * Callers see only the DataListener interface, while the concrete object is always a
   * MyPolicyDataservice.
   */
  @Override
  public MyPolicyContract.DataListener get() {
    AppDatabase appDatabase = appDatabaseProvider.get();
    PrefManager prefManager = prefManagerProvider.get();
    // Throws NullPointerException if no module was given; the listener is built without consulting
    // the module.
    Objects.requireNonNull(module);
    return Preconditions.checkNotNull(new MyPolicyDataservice(appDatabase, prefManager), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Declared return type is the Factory interface, which hides this concrete class from callers.
   */
  public static Factory<MyPolicyContract.DataListener> create(
      DataListenerModule module, Provider<AppDatabase> appDatabaseProvider,
      Provider<PrefManager> prefManagerProvider) {
    return new DataListenerModule_ProvidesMyPlanDataListenerFactory(module, appDatabaseProvider, prefManagerProvider);
  }
}
