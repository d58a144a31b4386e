package unnamed;

import android.view.DisplayCutout;

import java.util.Objects;

/**
 * androidx core's DisplayCutoutCompat over the platform DisplayCutout.
 */
public class CutoutInfo {
    public final DisplayCutout cutout;

    public CutoutInfo(DisplayCutout cutout) {
        this.cutout = cutout;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CutoutInfo && Objects.equals(cutout, ((CutoutInfo) o).cutout);
    }

    @Override
    public int hashCode() {
        return cutout == null ? 0 : cutout.hashCode();
    }
}
