/*
 * Creates views for layout tags. Fixed factory methods build the tinted widget types, and
 * createViewFromTag loads any other view class by name through reflection. Constructors found this
 * way are kept in a static cache keyed by tag name and shared by all instances, and each instance
 * reuses one argument array for the constructor calls.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.collection.SimpleArrayMap;

import com.fastplayer.tv.R;

import java.lang.reflect.Constructor;

public class ViewInflater {
    /**
     * Constructor parameter list that every reflectively created view must offer: (Context,
     * AttributeSet).
     */
    public static final Class[] CONSTRUCTOR_SIGNATURE = {Context.class, AttributeSet.class};
    public static final int[] ONCLICK_ATTRS;
    public static final int[] ACCESSIBILITY_HEADING_ATTRS;
    public static final int[] ACCESSIBILITY_PANE_TITLE_ATTRS;

    public static final String[] CLASS_PREFIXES;
    public static final SimpleArrayMap CONSTRUCTOR_CACHE;
    public static final int[] SCREEN_READER_FOCUSABLE_ATTRS;
    /**
     * Reused for each reflective call; this class writes only slot 0, the context.
     */
    public final Object[] constructorArgs = new Object[2];

    public TintAutoCompleteTextView createAutoCompleteTextView(
            Context context, AttributeSet attrs) {
        return new TintAutoCompleteTextView(context, attrs);
    }

    public TintRadioButton createImageView(Context context, AttributeSet attrs) {
        return new TintRadioButton(context, attrs);
    }

    public PlayerHolder createTextView(Context context, AttributeSet attrs) {
        return new PlayerHolder(context, attrs);
    }

    public TintButton createButton(Context context, AttributeSet attrs) {
        // Passes buttonStyle as the default style attribute, so the theme's button style applies.
        return new TintButton(context, attrs, R.attr.buttonStyle);
    }

    public TintCheckBox createCheckBox(Context context, AttributeSet attrs) {
        return new TintCheckBox(context, attrs);
    }

    public final View createViewFromTag(
            Context context, String name, String prefix) {
        // The cache key is the bare name, not prefix plus name, so a name maps to whichever full
        // class first resolved for it.
        Constructor<? extends View> constructor = (Constructor<? extends View>) CONSTRUCTOR_CACHE.getOrDefault(name, null);
        // Any failure, such as a missing class, a class that is not a View, or no (Context,
        // AttributeSet) constructor, yields null instead of an exception.
        try {

            if (constructor == null) {
                // No constructor found, lets find it!
                // Class not found in the cache, see if it's a real class
                String fullName = prefix != null ? (prefix + name) : name;
                // Loads the class without running its static initialiser.
                Class<?> clazz = Class.forName(fullName, false, context.getClassLoader());
                constructor = clazz.asSubclass(View.class).getConstructor(CONSTRUCTOR_SIGNATURE);
                CONSTRUCTOR_CACHE.put(name, constructor);
            }

            constructor.setAccessible(true);
            constructorArgs[0] = context;
            return constructor.newInstance(constructorArgs);
        } catch (Exception e) {
            // Class missing or not instantiable: no view
            return null;
        }
    }

    static {
        ONCLICK_ATTRS = new int[] {android.R.attr.onClick};
        ACCESSIBILITY_HEADING_ATTRS = new int[] {android.R.attr.accessibilityHeading};
        ACCESSIBILITY_PANE_TITLE_ATTRS = new int[] {android.R.attr.accessibilityPaneTitle};
        SCREEN_READER_FOCUSABLE_ATTRS = new int[] {android.R.attr.screenReaderFocusable};

        // Package prefixes that can be put in front of short tag names.
        CLASS_PREFIXES = new String[] {"android.widget.", "android.view.", "android.webkit."};
        CONSTRUCTOR_CACHE = new SimpleArrayMap();
    }
}
