/*
 * Holds a video's width, height and HDR type as an immutable value. Equality and hashing use all
 * three fields. writeToParcel writes them as SafeParcelable fields 2, 3 and 4, each behind a
 * four-byte header, inside an object frame. CREATOR, an InfoCreator of variant 2, is the factory
 * registered for reading parcels back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.Arrays;

public final class VideoInfo extends AbstractSafeParcelable {

    public static final LogTag TAG = new LogTag("VideoInfo", null);

    public static final Parcelable.Creator<VideoInfo> CREATOR = new InfoCreator((byte) 2);

    public final int width;

    public final int height;

    public final int hdrType;

    public VideoInfo(int width, int height, int hdrType) {
        this.width = width;
        this.height = height;
        this.hdrType = hdrType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoInfo)) {
            return false;
        }
        VideoInfo videoInfo = (VideoInfo) obj;
        return this.height == videoInfo.height && this.width == videoInfo.width && this.hdrType == videoInfo.hdrType;
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields that equals compares, so equal instances always produce
        // equal hash codes.
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.height), Integer.valueOf(this.width), Integer.valueOf(this.hdrType)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The start position returned here is handed to finishObject after the three fields, which
        // closes the object frame around them.
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.width);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.height);
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.hdrType);
        ParcelWriter.finishObject(parcel, start);
    }
}
