/*
 * Static array helpers: range copies that null-check both arrays and then call System.arraycopy, a
 * bounds-checked byte slice, null filtering, string joining, byte concatenation and a
 * single-element check.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.NoSuchElementException;

import kotlin.text.StringsKt;

public abstract class ArrayUtils extends BaseUtils {
    /**
     * Copies objArr[i2, i3) into objArr2 starting at index i; the getClass() calls make a null
     * array fail with NullPointerException before any copy.
     */
    public static final void copyRange(int i, int i2, int i3, Object[] objArr, Object[] objArr2) {
        objArr.getClass();
        objArr2.getClass();
        System.arraycopy(objArr, i2, objArr2, i, i3 - i2);
    }

    public static void copyBytes(byte[] bArr, int i, int i2, byte[] bArr2, int i4) {
        bArr.getClass();
        bArr2.getClass();
        System.arraycopy(bArr, i2, bArr2, i, i4 - i2);
    }

    /**
     * Bits of i4 swap arguments for defaults: 2 sets the destination offset to 0, 4 the start to 0
     * and 8 the end to objArr.length, so mask 14 copies all of objArr to the front of objArr2.
     */
    public static void copyRangeOrDefaults(Object[] objArr, Object[] objArr2, int i, int i2, int i3, int i4) {
        copyRange((i4 & 2) != 0 ? 0 : i, (i4 & 4) != 0 ? 0 : i2, (i4 & 8) != 0 ? objArr.length : i3, objArr, objArr2);
    }

    public static byte[] copyOfRangeBytes(byte[] bArr, int i, int i2) {
        bArr.getClass();
        int length = bArr.length;
        // Arrays.copyOfRange would pad with zeros past the end, so a toIndex beyond the length is
        // rejected here.
        if (i2 > length) {
            throw new IndexOutOfBoundsException("toIndex (" + i2 + ") is greater than size (" + length + ").");
        }
        byte[] copyOfRange = Arrays.copyOfRange(bArr, i, i2);
        copyOfRange.getClass();
        return copyOfRange;
    }

    public static ArrayList filterNotNull(Object[] objArr) {
        ArrayList arrayList = new ArrayList();
        for (Object obj : objArr) {
            if (obj != null) {
                arrayList.add(obj);
            }
        }
        return arrayList;
    }

    public static String joinBytesToString(byte[] bArr, String str, ActionCallback actionCallback) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append("");
        int i = 0;
        // The separator goes before every element after the first, and each byte's text comes from
        // actionCallback; an empty array gives an empty string.
        for (byte b : bArr) {
            i++;
            if (i > 1) {
                sb.append(str);
            }
            ((Appendable) sb).append((CharSequence) actionCallback.invoke(Byte.valueOf(b)));
        }
        sb.append("");
        return sb.toString();
    }

    public static String joinToString(Object[] objArr) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append("");
        int i = 0;
        for (Object obj : objArr) {
            i++;
            if (i > 1) {
                sb.append((CharSequence) ",");
            }
            // Elements are joined by a bare comma, so {1, "a"} gives "1,a".
            StringsKt.appendElement(sb, obj, null);
        }
        sb.append("");
        return sb.toString();
    }

    public static byte[] concatBytes(byte[] bArr, byte[] bArr2) {
        int length = bArr.length;
        int length2 = bArr2.length;
        // copyOf holds bArr followed by zeros, which the second copy overwrites: lengths 3 and 2
        // give 5 bytes, with bArr2 at indexes 3 and 4.
        byte[] copyOf = Arrays.copyOf(bArr, length + length2);
        System.arraycopy(bArr2, 0, copyOf, length, length2);
        return copyOf;
    }

    public static char singleChar(char[] cArr) {
        int length = cArr.length;
        if (length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }
        if (length != 1) {
            PlayerCallbacks.throwIllegalArgument("Array has more than one element.");
            // Reached only if throwIllegalArgument returns normally.
            return (char) 0;
        }
        return cArr[0];
    }
}
