package unnamed;

import com.example.fastplayer.FastPlayerApp;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Keeps an uncaught crash's report as files/crash_pending.json, which the next start sends, then
 * hands the crash on to the handler that was there before.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final FastPlayerApp app;
    public final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(FastPlayerApp app, Thread.UncaughtExceptionHandler previous) {
        this.app = app;
        this.previous = previous;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        try (FileOutputStream out = new FileOutputStream(new File(this.app.getFilesDir(), "crash_pending.json"))) {
            out.write(this.app.buildReport(th).getBytes("UTF-8"));
        } catch (Throwable ignored) {
        }
        if (this.previous != null) {
            this.previous.uncaughtException(thread, th);
        }
    }
}
