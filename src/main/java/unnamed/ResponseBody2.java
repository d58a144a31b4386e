package unnamed;

import java.util.regex.Pattern;

/**
 * Body of a cached response. The bytes are read from entry 1 of the snapshot's sources, and the
 * size and type come from the stored headers.
 */
public final class ResponseBody2 extends HttpBody {
    public final CacheSnapshot snapshot;
    public final String contentTypeHeader;
    public final String contentLengthHeader;
    public final BufferedByteSource source;

    public ResponseBody2(CacheSnapshot snapshot, String str, String str2) {
        this.snapshot = snapshot;
        this.contentTypeHeader = str;
        this.contentLengthHeader = str2;
        RawSource rawSource = (RawSource) snapshot.sources.get(1);
        WrappedStreamReader reader = new WrappedStreamReader(rawSource, this);
        this.source = new BufferedByteSource(reader);
    }

    @Override // unnamed.HttpBody
    public final long contentLength() {
        // Returns -1 when the header is missing or is not a number.
        long j = -1;
        String str = this.contentLengthHeader;
        if (str != null) {
            byte[] bArr = IoUtils.EMPTY_BYTES;
            try {
                j = Long.parseLong(str);
            } catch (NumberFormatException unused) {
            }
        }
        return j;
    }

    @Override // unnamed.HttpBody
    public final ContentKind contentType() {
        String str = this.contentTypeHeader;
        if (str != null) {
            Pattern pattern = ContentKind.TOKEN_PATTERN;
            try {
                // A malformed content type gives null instead of an exception.
                return CloseHelper.parseContentType(str);
            } catch (IllegalArgumentException unused) {
                return null;
            }
        }
        return null;
    }

    @Override // unnamed.HttpBody
    public final ByteSource source() {
        return this.source;
    }
}
