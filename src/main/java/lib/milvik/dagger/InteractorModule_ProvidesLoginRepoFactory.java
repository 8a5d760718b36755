/*
 * Creates LoginEnterNumberRepository instances from a single ApiService dependency. Each get
 * fetches the service, checks the module and returns a new repository, so no instance is reused
 * across calls.
 */
package lib.milvik.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Objects;

import javax.inject.Provider;

import lib.milvik.login.loginenternumber.LoginEnterNumberRepository;
import lib.milvik.retrofit.ApiService;

public final class InteractorModule_ProvidesLoginRepoFactory implements Factory<LoginEnterNumberRepository> {
  private final InteractorModule module;

  private final Provider<ApiService> apiserviceProvider;

  public InteractorModule_ProvidesLoginRepoFactory(InteractorModule module,
      Provider<ApiService> apiserviceProvider) {
    this.module = module;
    this.apiserviceProvider = apiserviceProvider;
  }

  @Override
  public LoginEnterNumberRepository get() {
    ApiService apiservice = apiserviceProvider.get();
    // Throws NullPointerException for a null module, after the provider has been called.
    Objects.requireNonNull(module);
    return Preconditions.checkNotNull(new LoginEnterNumberRepository(apiservice), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Forwards to the constructor without validating anything.
   */
  public static Factory<LoginEnterNumberRepository> create(InteractorModule module,
      Provider<ApiService> apiserviceProvider) {
    return new InteractorModule_ProvidesLoginRepoFactory(module, apiserviceProvider);
  }
}
