/*
 * Builds UserRegistrationRepository instances from one ApiService provider. Each get fetches the
 * service, checks that the module exists and returns a new repository.
 */
package lib.milvik.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Objects;

import javax.inject.Provider;

import lib.milvik.retrofit.ApiService;
import lib.milvik.userregistration.UserRegistrationRepository;

public final class DataListenerModule_ProvidesUserRegistrationDataListenerFactory implements Factory<UserRegistrationRepository> {
  private final DataListenerModule module;

  private final Provider<ApiService> apiServiceProvider;

  public DataListenerModule_ProvidesUserRegistrationDataListenerFactory(DataListenerModule module,
      Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public UserRegistrationRepository get() {
    ApiService apiService = apiServiceProvider.get();
    // Throws NullPointerException if the module is null; otherwise the module goes unused.
    Objects.requireNonNull(module);
    return Preconditions.checkNotNull(new UserRegistrationRepository(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Passes its arguments through unchanged to the constructor.
   */
  public static Factory<UserRegistrationRepository> create(
      DataListenerModule module, Provider<ApiService> apiServiceProvider) {
    return new DataListenerModule_ProvidesUserRegistrationDataListenerFactory(module, apiServiceProvider);
  }
}
