package unnamed;

import java.io.IOException;

import okio.AsyncTimeout;

/**
 * okio's AsyncTimeout, with newTimeoutException callable by the sink it times.
 */
public final class WatchdogTimeout extends AsyncTimeout {
    @Override
    public IOException newTimeoutException(IOException cause) {
        // Overridden only to widen access; it returns okio's exception unchanged.
        return super.newTimeoutException(cause);
    }
}
