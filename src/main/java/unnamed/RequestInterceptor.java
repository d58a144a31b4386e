package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * okhttp Interceptor of the image client (kind 2): a request that carries no User-Agent is sent
 * with the app's "VLC/3.0.18", like every other request the app makes.
 */
public final class RequestInterceptor implements Interceptor {
    /**
     * The kind is only stored here; every request passes through the same header check.
     */
    public final byte kind;

    public RequestInterceptor(byte kind) {
        this.kind = kind;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // A User-Agent already on the request is kept; only a request without one gets the app's
        // value.
        if (request.header("User-Agent") == null) {
            request = request.newBuilder().header("User-Agent", "VLC/3.0.18").build();
        }
        return chain.proceed(request);
    }
}
