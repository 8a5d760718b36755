/*
 * Supplies AppExecutors by returning AppExecutors.getInstance() after checking that the module is
 * non-null. No providers are involved, so get has no inputs to resolve.
 */
package lib.milvik.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Objects;

import lib.milvik.utils.AppExecutors;

public final class CommonModules_ProvidesAppExecutorsFactory implements Factory<AppExecutors> {
  private final CommonModules module;

  public CommonModules_ProvidesAppExecutorsFactory(CommonModules module) {
    this.module = module;
  }

  @Override
  public AppExecutors get() {
    Objects.requireNonNull(module);
    // A null from getInstance becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(AppExecutors.getInstance(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppExecutors> create(CommonModules module) {
    return new CommonModules_ProvidesAppExecutorsFactory(module);
  }
}
