/*
 * Turns a Retrofit instance into an ApiService implementation. Each get pulls Retrofit from the
 * stored provider and asks it to create an object implementing the ApiService interface, so the
 * base URL, converters and client come from however that Retrofit was configured.
 */
package lib.milvik.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Objects;

import javax.inject.Provider;

import lib.milvik.retrofit.ApiService;

import retrofit2.Retrofit;

public final class NetworkModule_ApiServiceFactory implements Factory<ApiService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ApiServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    Retrofit retrofit = retrofitProvider.get();
    Objects.requireNonNull(module);
    // Retrofit.create builds a new proxy on each call, so repeated get calls return distinct
    // ApiService objects.
    return Preconditions.checkNotNull(retrofit.create(ApiService.class), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiService> create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ApiServiceFactory(module, retrofitProvider);
  }
}
