/*
 * Runnable that logs, under tag FPPerf, how many milliseconds passed between a start time and the
 * moment it runs.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

import com.example.fastplayer.MainActivity;

import java.util.List;

public final class FirstImageLogger implements Runnable {
    public final long startTime;

    public FirstImageLogger(long startTime) {
        this.startTime = startTime;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // startTime must come from SystemClock.uptimeMillis, because the elapsed time is measured
        // on that clock.
        Log.i("FPPerf", "clic->1re image " + (SystemClock.uptimeMillis() - this.startTime) + " ms");
    }
}
