/*
 * Runs one of two DataSourceBitmapLoader operations as a Callable, chosen by the kind byte. Kind 0
 * decodes the stored byte array, and any other kind loads from the stored Uri. Each call blocks on
 * the loader's future and rethrows failures as IOException.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.datasource.DataSourceBitmapLoader;

import com.google.common.util.concurrent.Futures;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class CallableDispatch implements Callable {
    public final byte kind;
    public final DataSourceBitmapLoader loader;
    public final Object data;

    public CallableDispatch(DataSourceBitmapLoader loader, Object object, byte kind) {
        this.kind = kind;
        this.loader = loader;
        this.data = object;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        byte b = this.kind;
        Object obj = this.data;
        DataSourceBitmapLoader dataSourceBitmapLoader = this.loader;
        // Data must match the kind, byte[] for 0 and Uri otherwise, or the cast throws
        // ClassCastException.
        switch (b) {
            case 0:
                return Futures.getChecked(dataSourceBitmapLoader.decodeBitmap((byte[]) obj), IOException.class);
            default:
                return Futures.getChecked(dataSourceBitmapLoader.loadBitmap((Uri) obj), IOException.class);
        }
    }
}
