/*
 * Creates SplashRepository instances from a single ApiService dependency. Each get call asks the
 * stored provider for the service, confirms the module is present and constructs a new repository.
 */
package lib.milvik.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Objects;

import javax.inject.Provider;

import lib.milvik.retrofit.ApiService;
import lib.milvik.splashscreen.SplashRepository;

public final class DataListenerModule_ProvidesSplashRepositoryFactory implements Factory<SplashRepository> {
  private final DataListenerModule module;

  private final Provider<ApiService> apiserviceProvider;

  public DataListenerModule_ProvidesSplashRepositoryFactory(DataListenerModule module,
      Provider<ApiService> apiserviceProvider) {
    this.module = module;
    this.apiserviceProvider = apiserviceProvider;
  }

  @Override
  public SplashRepository get() {
    ApiService apiservice = apiserviceProvider.get();
    // Throws NullPointerException for a null module; the provider has already been invoked by this
    // point.
    Objects.requireNonNull(module);
    return Preconditions.checkNotNull(new SplashRepository(apiservice), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Mirrors the constructor and checks none of its arguments.
   */
  public static Factory<SplashRepository> create(DataListenerModule module,
      Provider<ApiService> apiserviceProvider) {
    return new DataListenerModule_ProvidesSplashRepositoryFactory(module, apiserviceProvider);
  }
}
