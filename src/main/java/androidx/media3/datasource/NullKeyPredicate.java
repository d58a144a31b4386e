/*
 * Predicate whose test depends on kind: 0 passes a Map.Entry whose key is not null, and any other
 * kind passes a non-null object after casting it to String.
 */
package androidx.media3.datasource;

import java.util.Map;

import com.google.common.base.Predicate;

public final class NullKeyPredicate implements Predicate {
    public final byte kind;

    public NullKeyPredicate(byte kind) {
        this.kind = kind;
    }

    @Override // com.google.common.base.Predicate
    public final boolean apply(Object obj) {
        switch (this.kind) {
            case 0:
                return ((Map.Entry) obj).getKey() != null;
            default:
                return (String) obj != null;
        }
    }
}
