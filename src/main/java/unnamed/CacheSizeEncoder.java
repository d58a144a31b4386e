package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class CacheSizeEncoder implements Encoder {
    public static final CacheSizeEncoder INSTANCE = new CacheSizeEncoder();
    public static final FieldKey currentCacheSizeBytesKey;
    public static final FieldKey maxCacheSizeBytesKey;

    static {
        // Field tags 1 and 2 decide how the fields are encoded; changing either breaks data
        // already encoded.
        FieldTagValue tag = new FieldTagValue(1);
        HashMap hashMap = new HashMap();
        hashMap.put(FieldTag.class, tag);
        currentCacheSizeBytesKey = new FieldKey("currentCacheSizeBytes", Collections.unmodifiableMap(new HashMap(hashMap)));
        FieldTagValue tag2 = new FieldTagValue(2);
        HashMap hashMap2 = new HashMap();
        hashMap2.put(FieldTag.class, tag2);
        maxCacheSizeBytesKey = new FieldKey("maxCacheSizeBytes", Collections.unmodifiableMap(new HashMap(hashMap2)));
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Callers must pass a CacheSizes and a ValueWriter, otherwise a ClassCastException is
        // thrown.
        CacheSizes sizes = (CacheSizes) obj;
        ValueWriter writer = (ValueWriter) obj2;
        writer.add(currentCacheSizeBytesKey, sizes.currentCacheSizeBytes);
        writer.add(maxCacheSizeBytesKey, sizes.maxCacheSizeBytes);
    }
}
