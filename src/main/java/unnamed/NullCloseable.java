/*
 * Closeable whose close does nothing, for places that need a Closeable with nothing to release.
 */
package unnamed;

import com.example.fastplayer.MainActivity;

import java.io.Closeable;
import java.util.List;

public final class NullCloseable implements Closeable {
    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
    }
}
