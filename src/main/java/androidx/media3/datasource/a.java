package androidx.media3.datasource;

import java.util.Map;

import com.google.common.base.Predicate;

/**
 * Selects one of two header-map filters by the tag byte, so one class serves both filters without
 * extra lambda classes.
 */
public final class a implements Predicate {
    public final byte a;

    public a(byte b) {
        this.a = b;
    }

    @Override // unnamed.ValuePredicate
    public final boolean apply(Object obj) {
        // Tag 0 tests a map entry; every other tag casts the argument to String, so a mismatched
        // argument type throws ClassCastException.
        switch (this.a) {
            case 0:
                return ((Map.Entry) obj).getKey() != null;
            default:
                return (String) obj != null;
        }
    }
}
