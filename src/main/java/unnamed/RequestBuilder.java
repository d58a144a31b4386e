package unnamed;

import com.google.android.gms.common.Feature;

/**
 * gms TaskApiCall.Builder and the TaskApiCall it builds: the call to run (a RemoteInvoker), the
 * features it needs, whether missing features are resolved, and its method key. A built call keeps
 * its builder in delegate.
 */
public final class RequestBuilder {
    public Object call;
    public Feature[] features;
    /**
     * Missing features are resolved unless a caller turns this off.
     */
    public boolean autoResolveMissingFeatures = true;
    public int methodKey;
    public Object delegate;

    public static RequestBuilder builder() {
        return new RequestBuilder();
    }

    public RequestBuilder build() {
        RequestBuilder built = new RequestBuilder();
        // The built call reaches call and every other setting of this builder through delegate.
        built.delegate = this;
        // The array is shared, not cloned, so a later change to it shows in the built call too.
        built.features = this.features;
        built.autoResolveMissingFeatures = this.autoResolveMissingFeatures;
        built.methodKey = this.methodKey;
        return built;
    }
}
