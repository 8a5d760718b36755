package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The network interceptor of the app's OkHttpClient: hands each request on unchanged.
 */
public final class NetworkInterceptor implements Interceptor {
    public static final NetworkInterceptor INSTANCE = new NetworkInterceptor();

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
