package unnamed;

import android.app.UiModeManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.example.fastplayer.MainActivity;

/**
 * The app's colours as the appearance settings choose them: the theme variant follows the buttons
 * colour (pref_btn_color: "red" and "blue" have their own shades, every other colour uses the default
 * ones), the list borders (pref_list_borders per profile, cached in listBorders), the home tint's
 * darkness, and the TV and size helpers the adapters use.
 */
public final class ThemeColors {
    /** The theme variant last read: "default", "red" or "blue". */
    public static volatile String THEME = "default";
    /**
     * Written together with THEME each time the variant is read.
     */
    public static volatile String themeName = "default";
    /** Stroke of list rows when the borders are on. */
    public static int strokeColor = 0x33FFFFFF;
    /** List borders of the profile listBordersKey (the setting's cache). */
    public static volatile boolean listBorders = true;
    /**
     * Null at first, so the first isDarkTheme call always loads the setting.
     */
    public static volatile String listBordersKey;

    /** The buttons colours: keys stored in pref_btn_color and pref_list_color, and their colours. */
    public static final String[] BUTTON_KEYS = {"default", "blue", "red", "green", "orange", "purple", "teal", "pink"};
    /**
     * Same order as BUTTON_KEYS: index i here is the colour of key i; keep both arrays aligned.
     */
    public static final int[] BUTTON_COLORS = {0xFF0088FF, 0xFF2F6BFF, 0xFFE53935, 0xFF43A047, 0xFFFB8C00, 0xFF8E24AA, 0xFF00897B, 0xFFD81B60};

    /** The activity behind a view's context, or null. */
    public static MainActivity activityOf(Context context) {
        // Unwraps base contexts in turn; the first context that is not a wrapper ends the walk
        // with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof MainActivity) {
                return (MainActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("FastPlayerPrefs", 0);
    }

    /** The current profile's id, which per-profile keys end with. */
    public static String profileId(Context context) {
        MainActivity activity = activityOf(context);
        if (activity != null) {
            return activity.getCurrentProfileId();
        }
        // Without the activity, the stored current profile is read, "main" if unset.
        return prefs(context).getString("pref_current_profile", "main");
    }

    /** The key of a per-profile setting, as the activity scopes it. */
    private static String scoped(Context context, String key) {
        MainActivity activity = activityOf(context);
        // Without the activity, the key is used unscoped.
        return activity != null ? activity.scopedPrefKey(key) : key;
    }

    /** The colour of a buttons-colour key; unknown keys give the default blue. */
    public static int buttonColor(String key) {
        for (int i = 0; i < BUTTON_KEYS.length; i++) {
            if (BUTTON_KEYS[i].equals(key)) {
                return BUTTON_COLORS[i];
            }
        }
        // Unknown or null keys fall back to the first entry's colour.
        return BUTTON_COLORS[0];
    }

    public static String buttonKey(Context context) {
        String key = prefs(context).getString(scoped(context, "pref_btn_color"), "default");
        // getString returns the default only for an absent key, so a stored null is mapped here.
        return key != null ? key : "default";
    }

    private static String variant(Context context) {
        String key = buttonKey(context);
        // Only red and blue get their own shades; "green", for example, gives "default".
        String variant = "red".equals(key) || "blue".equals(key) ? key : "default";
        THEME = variant;
        themeName = variant;
        return variant;
    }

    /** One of three shades (default, red, blue) after the theme variant. */
    public static int pickColor(Context context, String defaultColor, String redColor, String blueColor) {
        String variant = variant(context);
        // parseColor throws IllegalArgumentException for a malformed colour string.
        return Color.parseColor("red".equals(variant) ? redColor : "blue".equals(variant) ? blueColor : defaultColor);
    }

    public static int themedColor(Context context, String defaultColor, String redColor, String blueColor) {
        return pickColor(context, defaultColor, redColor, blueColor);
    }

    public static int resolveColor(Context context, String defaultColor, String redColor, String blueColor) {
        return pickColor(context, defaultColor, redColor, blueColor);
    }

    /** The buttons colour, used for selected and focused items. */
    public static int accentColor(Context context) {
        return buttonColor(buttonKey(context));
    }

    public static int getFocusColor(Context context) {
        return accentColor(context);
    }

    /** Background of a selected or focused checklist row. */
    public static int surfaceColor(Context context) {
        return pickColor(context, "#FF14293D", "#FF8E2230", "#FF1E3C6E");
    }

    /** Whether list items are drawn as cards with borders (the list borders setting). */
    public static boolean isDarkTheme(Context context) {
        String key = profileId(context);
        if (!key.equals(listBordersKey)) {
            // Read only when the profile differs from listBordersKey; a change to the setting is
            // seen only after listBorders or listBordersKey is updated.
            listBorders = prefs(context).getBoolean("pref_list_borders|".concat(key), true);
            listBordersKey = key;
        }
        return listBorders;
    }

    public static boolean useStroke(Context context) {
        return isDarkTheme(context);
    }

    /** Whether the home is dark: no tint, or a tint of low luminance. */
    public static boolean isDark(Context context) {
        MainActivity activity = activityOf(context);
        int tint = activity != null ? activity.getHomeTintColor() : 0;
        // Luminance runs from 0 to 1; a tint of 0 means no tint and counts as dark.
        return tint == 0 || ColorUtils.calculateLuminance(tint) < 0.5d;
    }

    public static boolean isTv(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            return true;
        }
        // Falls back to the leanback feature for TVs that do not report television mode.
        return context.getPackageManager().hasSystemFeature("android.software.leanback");
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 1.5 is 15 px, and 3 dp is 4.5 +
        // 0.5, giving 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
