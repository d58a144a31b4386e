/*
 * Declares a Play services API client and sends it one remote request carrying an array of
 * strings. A static block builds two ApiSpec values, each pairing a name with a converter factory
 * and a client factory. sendRequest wraps the strings and this client in a RemoteCall, declares
 * the required feature, and hands the built request to the base class.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.tasks.Task;

public final class CastApiClient extends ApiClientBase {
    /**
     * The Play services feature the Cast flags request needs (the Cast library's own
     * "module_flag_control", version 1).
     */
    private static final Feature castFeature = new Feature("module_flag_control", 1L);

    public static final ApiSpec castApi;
    public static final ApiSpec telemetryApi;

    static {
        // Each spec gets its own ClientFactory built with the same selector; only the converter
        // factory selector differs between the two.
        ClientFactory telemetryClientFactory = new ClientFactory((byte) 10);
        ConverterFactory converterFactory = new ConverterFactory((byte) 2);
        telemetryApi = new ApiSpec("ClientTelemetry.API", converterFactory, telemetryClientFactory);
        ClientFactory clientFactory = new ClientFactory((byte) 10);
        ConverterFactory castConverterFactory = new ConverterFactory((byte) 5);
        castApi = new ApiSpec("CastApi.API", castConverterFactory, clientFactory);
    }

    public CastApiClient(Context context, ApiSpec apiSpec, Api.ApiOptions clientCallbacks, GoogleApi.Settings clientSettings) {
        super(context, apiSpec, clientCallbacks, clientSettings);
    }

    public Task sendRequest(String[] strArr) {
        RequestBuilder builder = RequestBuilder.builder();
        builder.call = new RemoteCall(this, strArr, (byte) 1);
        builder.features = new Feature[]{castFeature};
        // With auto-resolution off, a missing castFeature is not resolved by the call on its own.
        builder.autoResolveMissingFeatures = false;
        builder.methodKey = 8425;
        // The built request goes through the base class submit with 0 as its first argument.
        return submit(0, builder.build());
    }
}
