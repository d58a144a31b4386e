/*
 * Saved view state that adds one boolean to the parent's state, written to the parcel as 1 or 0
 * after the superclass data.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class ParcelableFlag extends AbsSavedState {
    public boolean flag;

    public static final Parcelable.Creator<ParcelableFlag> CREATOR = new ParcelCreator((byte) 1);

    public ParcelableFlag(Parcel in, ClassLoader loader) {
        super(in, loader);
        if (loader == null) {
            ClassLoader ignored = ParcelableFlag.class.getClassLoader();
        }
        // Must read in the same order writeToParcel writes: the superclass state first, then the
        // flag.
        flag = in.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(flag ? 1 : 0);
    }

    public ParcelableFlag(Parcelable superState) {
        super(superState);
    }
}
