/*
 * Builds tables that map enum ordinals to small case numbers for ContentType and JsonToken; a slot
 * left at 0 matches no case. Each store has its own NoSuchFieldError handler, so a constant
 * missing at run time leaves only its own slot at 0 and does not fail class initialization.
 */
package unnamed;

import android.util.JsonToken;

import com.example.fastplayer.models.ContentType;

public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$com$example$fastplayer$models$ContentType;
    public static final int[] $SwitchMap$android$util$JsonToken;

    static {
        // Sized by values().length so that every ordinal has a slot: MOVIE maps to 1, SERIES to 2
        // and LIVE to 3.
        int[] is = new int[ContentType.values().length];
        try {
            is[ContentType.MOVIE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ContentType.SERIES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[ContentType.LIVE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$example$fastplayer$models$ContentType = is;
        // The next two maps are built but never stored.
        int[] is1 = new int[LicenseStatus.values().length];
        try {
            // These stores use fixed indexes rather than ordinals, so LicenseStatus must have at
            // least three constants, or ArrayIndexOutOfBoundsException escapes the handlers.
            is1[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is1[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is1[0] = 3;
        } catch (NoSuchFieldError e) {}
        int[] is2 = new int[Screen.values().length];
        try {
            // Likewise, the indexes here go up to 11, so Screen must have at least twelve
            // constants.
            is2[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is2[11] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is2[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is2[6] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is2[3] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is2[4] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is2[5] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is2[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            is2[8] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            is2[1] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            is2[9] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            is2[10] = 12;
        } catch (NoSuchFieldError e) {}
        // STRING, NUMBER, BOOLEAN and NULL map to 1 through 4, and tokens such as BEGIN_OBJECT
        // stay 0.
        int[] is3 = new int[JsonToken.values().length];
        try {
            is3[JsonToken.STRING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is3[JsonToken.NUMBER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is3[JsonToken.BOOLEAN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is3[JsonToken.NULL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$android$util$JsonToken = is3;
    }
}
