/*
 * Supplies the WorkerFactory that AppComponent exposes. get resolves a HealthProgramRepo, checks
 * that the module is non-null, and wraps the repository in a new DaggerWorkerFactory.
 */
package lib.milvik.dagger;

import androidx.work.WorkerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Objects;

import javax.inject.Provider;

import lib.milvik.healthprogram.HealthProgramRepo;

public final class CommonModules_WorkerFactoryFactory implements Factory<WorkerFactory> {
  private final CommonModules module;

  private final Provider<HealthProgramRepo> healthProgramRepoProvider;

  public CommonModules_WorkerFactoryFactory(CommonModules module,
      Provider<HealthProgramRepo> healthProgramRepoProvider) {
    this.module = module;
    this.healthProgramRepoProvider = healthProgramRepoProvider;
  }

  @Override
  public WorkerFactory get() {
    HealthProgramRepo repo = healthProgramRepoProvider.get();
    Objects.requireNonNull(module);
    // DaggerWorkerFactory is handed the single HealthProgramRepo resolved during this get call,
    // and a new factory is built on each call.
    return Preconditions.checkNotNull(new DaggerWorkerFactory(repo), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WorkerFactory> create(CommonModules module,
      Provider<HealthProgramRepo> healthProgramRepoProvider) {
    return new CommonModules_WorkerFactoryFactory(module, healthProgramRepoProvider);
  }
}
