package lib.milvik.dagger;

import dagger.Module;

/**
 * Declares no provider methods; its factories build the OkHttpClient, the Retrofit instance (base
 * URL Utils.getBaseUrl) and the ApiService directly.
 */
@Module
public class NetworkModule {
}
