package unnamed;

import java.io.File;

/**
 * A subtitle search result (the R8-merged base CloseHelper) that found a file: the subtitle
 * downloaded or chosen, ready to apply.
 */
public final class LocalSubtitleRequest extends CloseHelper {
    public final File file;

    public LocalSubtitleRequest(File file) {
        // The base takes a byte; this result always passes 0.
        super((byte) 0);
        this.file = file;
    }
}
