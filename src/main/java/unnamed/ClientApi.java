package unnamed;

import com.google.android.gms.common.api.Api;

/**
 * gms Api.Client, under the name the callers use; log(reason) disconnects it with that reason.
 */
public interface ClientApi extends Api.Client {
    default void log(String reason) {
        // The reason is handed unchanged to Api.Client.disconnect.
        disconnect(reason);
    }
}
