/*
 * Reads the progressDrawable attribute of a ProgressBar and keeps the first bitmap found in it.
 * loadFromAttributes obtains the styled attributes, takes the drawable and recycles the array even
 * when reading throws; sampleTile then searches the drawable.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * appcompat's AppCompatProgressBarHelper as the rating bar uses it: reads the progress drawable
 * and keeps the bitmap of its star tile in tileBitmap, which sizes the bar.
 */
public final class ProgressBarHelper {
    public final ProgressBar view;
    public final byte kind;
    public Bitmap tileBitmap;

    public ProgressBarHelper(ProgressBar view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = this.view.getContext().obtainStyledAttributes(attrs, new int[] {android.R.attr.progressDrawable}, defStyleAttr, 0);
        Drawable drawable;
        try {
            drawable = a.getDrawable(0);
        } finally {
            a.recycle();
        }
        // Without a drawable, tileBitmap keeps its previous value, which is null unless it was set
        // before.
        if (drawable != null) {
            this.tileBitmap = sampleTile(drawable);
        }
    }

    private static Bitmap sampleTile(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) drawable;
            // Layers are searched depth-first in index order: for a layer list whose first layer
            // is a shape and whose second is a bitmap, the second layer's bitmap is returned.
            for (int i = 0; i < layers.getNumberOfLayers(); i++) {
                Bitmap tile = sampleTile(layers.getDrawable(i));
                if (tile != null) {
                    return tile;
                }
            }
        }
        return null;
    }
}
