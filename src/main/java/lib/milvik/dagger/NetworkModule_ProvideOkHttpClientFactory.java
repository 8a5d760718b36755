/*
 * Builds the OkHttpClient used for network calls. Each get call assembles a new client with fixed
 * timeouts, an HTTP logging interceptor and a shared network interceptor, and nothing is cached
 * between calls.
 */
package lib.milvik.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import unnamed.NetworkInterceptor;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  public NetworkModule_ProvideOkHttpClientFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    Objects.requireNonNull(module);
    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
    // Level.NONE makes the logging interceptor write nothing, so it is attached but inactive until
    // this level is raised.
    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
    // Timeouts: one minute to connect, 30 seconds per read and 15 seconds per write.
    OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(1L, TimeUnit.MINUTES);
    TimeUnit unit = TimeUnit.SECONDS;
    // The logging interceptor runs once per call as an application interceptor;
    // NetworkInterceptor.INSTANCE runs at the network layer for each request actually sent.
    return Preconditions.checkNotNull(builder.readTimeout(30L, unit).writeTimeout(15L, unit)
        .addInterceptor(loggingInterceptor).addNetworkInterceptor(NetworkInterceptor.INSTANCE).build(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(NetworkModule module) {
    return new NetworkModule_ProvideOkHttpClientFactory(module);
  }
}
