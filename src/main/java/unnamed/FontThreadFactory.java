package unnamed;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * androidx core's RequestExecutor.DefaultThreadFactory for font requests: threads named
 * "fonts-androidx" at background priority.
 */
public final class FontThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        // The priority is set inside the new thread because Process.setThreadPriority(int) acts on
        // the calling thread. Every thread gets the same name.
        return new Thread(() -> {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            runnable.run();
        }, "fonts-androidx");
    }
}
