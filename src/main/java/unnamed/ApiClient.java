package unnamed;

import android.os.Looper;

/**
 * The connected client an API call runs on: a BaseGmsClient under the name the callers use.
 */
public class ApiClient extends BaseGmsClient {
    public ApiClient(Looper looper) {
        // This client's connection messages are handled on the given looper's thread.
        super(looper);
    }
}
