/*
 * Supplies LoginValidateNumberRepository instances from one ApiService provider. Each get call
 * fetches the service, checks the module and constructs a new repository.
 */
package lib.milvik.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Objects;

import javax.inject.Provider;

import lib.milvik.login.loginvalidatenumber.LoginValidateNumberRepository;
import lib.milvik.retrofit.ApiService;

public final class InteractorModule_ProvidesValidateLoginRepoFactory implements Factory<LoginValidateNumberRepository> {
  private final InteractorModule module;

  private final Provider<ApiService> apiserviceProvider;

  public InteractorModule_ProvidesValidateLoginRepoFactory(InteractorModule module,
      Provider<ApiService> apiserviceProvider) {
    this.module = module;
    this.apiserviceProvider = apiserviceProvider;
  }

  @Override
  public LoginValidateNumberRepository get() {
    ApiService apiservice = apiserviceProvider.get();
    // Throws NullPointerException if the module is null; the repository is built without it.
    Objects.requireNonNull(module);
    return Preconditions.checkNotNull(new LoginValidateNumberRepository(apiservice), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that forwards its arguments to the constructor as given.
   */
  public static Factory<LoginValidateNumberRepository> create(InteractorModule module,
      Provider<ApiService> apiserviceProvider) {
    return new InteractorModule_ProvidesValidateLoginRepoFactory(module, apiserviceProvider);
  }
}
