package unnamed;

import android.net.Uri;

import com.example.fastplayer.FastPlayerApp;

import java.net.InetAddress;

/**
 * FastPlayerApp's background work. Kind 0, the "server-host" thread, resolves the backend's host
 * once so that the first licence or report request does not wait on the name lookup; kind 1 reports
 * the last abnormal exit.
 */
public final class AppBackgroundTask implements Runnable {
    public final FastPlayerApp app;
    public final byte kind;

    public AppBackgroundTask(FastPlayerApp app, byte kind) {
        this.app = app;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            if (this.kind == 0) {
                // A URL without a host gives null, and the lookup is skipped.
                String host = Uri.parse(ServerConfig.getBaseUrl()).getHost();
                if (host != null) {
                    // The addresses are discarded; only the lookup having been done matters.
                    InetAddress.getAllByName(host);
                }
                return;
            }
            // Kind 1 does nothing but this report.
            this.app.reportLastExit();
        } catch (Throwable th) {
            // Both are best effort: the requests that follow fail or succeed on their own.
        }
    }
}
