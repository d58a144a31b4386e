package unnamed;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's Pair as the callers use it, with its two values as public fields; equality and hash use
 * both fields in order, and either may be null.
 */
public class CacheEntry2 implements Serializable {
    public final Object first;
    public final Object second;

    public CacheEntry2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CacheEntry2)) {
            return false;
        }
        CacheEntry2 entry = (CacheEntry2) other;
        return Intrinsics.areEqual(this.first, entry.first) && Intrinsics.areEqual(this.second, entry.second);
    }

    public final int hashCode() {
        return (this.first == null ? 0 : this.first.hashCode()) * 31 + (this.second == null ? 0 : this.second.hashCode());
    }

    public final String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }
}
