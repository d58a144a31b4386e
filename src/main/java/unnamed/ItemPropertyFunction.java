/*
 * Turns one argument into a derived value, with the branch chosen by the kind byte fixed at
 * construction. Each call casts its argument to the type that kind expects and returns either hex
 * text for a byte, a field of a category, stream, match, season or display mode, the string with
 * "=***" appended, or a boolean test. Kinds 1 and 4 return Unit, and kind 15 or any unknown kind
 * returns "?".
 */
package unnamed;

import android.view.Display;

import com.example.fastplayer.models.CategoryItem;
import com.example.fastplayer.models.SeasonItem;
import com.example.fastplayer.models.StreamItem;

import java.util.Arrays;
import kotlin.Unit;

public final class ItemPropertyFunction implements ActionCallback {
    /**
     * Selects the branch in invoke; an argument of the wrong type for the kind fails with a
     * ClassCastException.
     */
    public final byte kind;

    public ItemPropertyFunction(byte kind) { this.kind = kind; }

    @Override
    public final Object invoke(Object obj) {
        Object result;
        switch (this.kind) {
            case 0: {
                byte d = ((Byte) obj).byteValue();
                // "%02X" pads to two uppercase hex digits, so byte 10 gives "0A"; Formatter maps a
                // negative Byte into 0..255 first, so -1 gives "FF".
                String format = String.format("%02X", Arrays.copyOf(new Object[]{Byte.valueOf(d)}, 1));
                return format;
            }
            case 1: {
                return Unit.INSTANCE;
            }
            case 2: {
                byte d = ((Byte) obj).byteValue();
                // Same as kind 0 but lowercase, so byte 10 gives "0a".
                String format = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(d)}, 1));
                return format;
            }
            case 3: {
                CategoryItem it = (CategoryItem) obj;
                result = it.getId();
                break;
            }
            case 4: {
                return Unit.INSTANCE;
            }
            case 5: {
                SportsMatch item = (SportsMatch) obj;
                result = item.title;
                break;
            }
            case 6: {
                SportsMatch item = (SportsMatch) obj;
                result = item.url;
                break;
            }
            case 7: {
                SportsMatch item = (SportsMatch) obj;
                result = item.logo;
                break;
            }
            case 8: {
                // Appends a fixed suffix, so "token" becomes "token=***".
                result = ((String) obj) + "=***";
                break;
            }
            case 9: {
                StreamItem it = (StreamItem) obj;
                result = it.getId();
                break;
            }
            case 10: {
                Display.Mode m = (Display.Mode) obj;
                // True for rates under 47, so a 30 Hz mode gives true and a 50 Hz mode gives
                // false.
                return m.getRefreshRate() < 47.0f;
            }
            case 11: {
                Display.Mode m = (Display.Mode) obj;
                // The float is boxed into a Float through result.
                result = m.getRefreshRate();
                break;
            }
            case 12: {
                CategoryItem it = (CategoryItem) obj;
                result = it.getName();
                break;
            }
            case 13: {
                SeasonItem r = (SeasonItem) obj;
                // True for a season number of zero or below.
                return r.getSeasonNumber() <= 0;
            }
            case 14: {
                SeasonItem r = (SeasonItem) obj;
                result = r.getSeasonNumber();
                break;
            }
            case 15: {
                return "?";
            }
            default: {
                return "?";
            }
        }
        // Only branches that assign result and break reach here; all other branches return
        // directly.
        return result;
    }
}
