package lib.milvik.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Objects;

import javax.inject.Provider;

import lib.milvik.utils.Utils;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds a new Retrofit on each get(), over a client from the client provider, with Gson bodies
 * and RxJava 2 Observables as ApiService declares them.
 */
public final class NetworkModule_RetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_RetrofitFactory(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    OkHttpClient client = okHttpClientProvider.get();
    Objects.requireNonNull(module);
    // The base URL is the same for every country id.
    return Preconditions.checkNotNull(new Retrofit.Builder()
        .baseUrl(Utils.getBaseUrl(1))
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_RetrofitFactory(module, okHttpClientProvider);
  }
}
