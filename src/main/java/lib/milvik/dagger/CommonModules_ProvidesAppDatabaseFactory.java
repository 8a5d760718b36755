/*
 * Supplies the AppDatabase binding. get asks the Context and AppExecutors providers for their
 * values, checks that the module is non-null, then returns AppDatabase.getInstance built from
 * them.
 */
package lib.milvik.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Objects;

import javax.inject.Provider;

import lib.milvik.db.AppDatabase;
import lib.milvik.utils.AppExecutors;

public final class CommonModules_ProvidesAppDatabaseFactory implements Factory<AppDatabase> {
  private final CommonModules module;

  private final Provider<Context> contextProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public CommonModules_ProvidesAppDatabaseFactory(CommonModules module,
      Provider<Context> contextProvider, Provider<AppExecutors> appExecutorsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public AppDatabase get() {
    Context context = contextProvider.get();
    AppExecutors executors = appExecutorsProvider.get();
    // Both providers have already been asked by this point, so with a null module their work still
    // runs before the NullPointerException.
    Objects.requireNonNull(module);
    // checkNotNull throws a NullPointerException with this message instead of passing a null
    // database to the repositories and data services built from it.
    return Preconditions.checkNotNull(
        AppDatabase.getInstance(context, executors), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppDatabase> create(CommonModules module,
      Provider<Context> contextProvider, Provider<AppExecutors> appExecutorsProvider) {
    return new CommonModules_ProvidesAppDatabaseFactory(module, contextProvider, appExecutorsProvider);
  }
}
