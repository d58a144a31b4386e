/*
 * Holds three arbitrary values as one immutable triple, compared and hashed by all three
 * components. It can stand as a map key or set member, and it can be serialized along with its
 * components.
 */
package unnamed;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Java serialization of an instance fails at run time unless each of the three components is
 * itself serializable.
 */
public final class ChannelEntry implements Serializable {
    public final Object first;
    public final Object second;
    public final Object third;

    public ChannelEntry(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Components are compared with null-safe equals, so two entries that both hold null in the
     * same position count as equal there.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChannelEntry)) {
            return false;
        }
        ChannelEntry entry = (ChannelEntry) other;
        if (!Intrinsics.areEqual(this.first, entry.first)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.second, entry.second)) {
            return false;
        }
        if (Intrinsics.areEqual(this.third, entry.third)) {
            return true;
        }
        return false;
    }

    /**
     * Combines hashes as (h1 * 31 + h2) * 31 + h3, with null as 0; for example, component hashes
     * 1, 2 and 3 give (31 + 2) * 31 + 3 = 1026.
     */
    public final int hashCode() {
        Object obj = this.first;
        int i = 0;
        int hashCode = (obj == null ? 0 : obj.hashCode()) * 31;
        Object secondValue = this.second;
        int combined = (hashCode + (secondValue == null ? 0 : secondValue.hashCode())) * 31;
        Object thirdValue = this.third;
        if (thirdValue != null) {
            i = thirdValue.hashCode();
        }
        return combined + i;
    }

    /**
     * Formats as "(a, b, c)" and prints null components as "null".
     */
    public final String toString() {
        return "(" + this.first + ", " + this.second + ", " + this.third + ")";
    }
}
