/*
 * Response body served from a DiskLruCache snapshot. The body bytes are read from the snapshot's
 * source 1 through a WrappedStreamReader that is given this body, and they are buffered once at
 * construction. Content type and length come from the stored header strings and are parsed again
 * on each call.
 */
package unnamed;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;
import okhttp3.internal.cache.DiskLruCache;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

public final class ResponseBody2 extends ResponseBody {
    public final DiskLruCache.Snapshot snapshot;
    public final String contentTypeHeader;
    public final String contentLengthHeader;
    public final BufferedSource source;

    public ResponseBody2(DiskLruCache.Snapshot snapshot, String str, String str2) {
        this.snapshot = snapshot;
        this.contentTypeHeader = str;
        this.contentLengthHeader = str2;
        // Source 1 is opened once, so source() returns the same buffered source every time and the
        // body can be read only once.
        Source rawSource = snapshot.getSource(1);
        WrappedStreamReader reader = new WrappedStreamReader(rawSource, this);
        this.source = Okio.buffer(reader);
    }

    @Override // okhttp3.ResponseBody
    public final long contentLength() {
        // A missing or non-numeric length header gives -1, meaning the length is unknown; the
        // string "1234" gives 1234.
        long j = -1;
        String str = this.contentLengthHeader;
        if (str != null) {
            byte[] bArr = Util.EMPTY_BYTE_ARRAY;
            try {
                j = Long.parseLong(str);
            } catch (NumberFormatException unused) {
            }
        }
        return j;
    }

    @Override // okhttp3.ResponseBody
    public final MediaType contentType() {
        String str = this.contentTypeHeader;
        if (str != null) {
            try {
                // A malformed content-type string yields null instead of an exception.
                return MediaType.get(str);
            } catch (IllegalArgumentException unused) {
                return null;
            }
        }
        return null;
    }

    @Override // okhttp3.ResponseBody
    public final BufferedSource source() {
        return this.source;
    }
}
