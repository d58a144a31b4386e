/*
 * Listener for string-keyed events and progress reports.
 */
package unnamed;

public interface ProgressListener {
    void onEvent(String str, long j, int i, Object obj, long j2, long j3);

    void onProgress(String str, long j, long j2, long j3);
}
