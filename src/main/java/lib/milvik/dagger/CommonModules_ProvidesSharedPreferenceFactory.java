/*
 * Supplies PrefManager: each get call builds a new PrefManager from the provided Context once the
 * module has passed its null check. The member injectors for the activities and fragments receive
 * their prefManager through this binding.
 */
package lib.milvik.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Objects;

import javax.inject.Provider;

import lib.milvik.utils.PrefManager;

public final class CommonModules_ProvidesSharedPreferenceFactory implements Factory<PrefManager> {
  private final CommonModules module;

  private final Provider<Context> contextProvider;

  public CommonModules_ProvidesSharedPreferenceFactory(CommonModules module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PrefManager get() {
    // The Context is resolved before the module check, so a null module still costs one Context
    // lookup.
    Context context = contextProvider.get();
    Objects.requireNonNull(module);
    // A fresh object on every call means two consumers share one PrefManager only if Dagger scopes
    // this binding.
    return Preconditions.checkNotNull(new PrefManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PrefManager> create(CommonModules module,
      Provider<Context> contextProvider) {
    return new CommonModules_ProvidesSharedPreferenceFactory(module, contextProvider);
  }
}
