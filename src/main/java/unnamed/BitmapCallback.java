/*
 * Callback through which a loaded Bitmap is handed to its receiver.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
