/*
 * Routes the two reflective hooks of androidx's API 26 typeface implementation to abstract
 * methods, so a subclass chooses how the family-creation method is found and how a typeface is
 * made. The fields copy what the superclass resolved.
 */
package unnamed;

import android.graphics.Typeface;

import androidx.core.graphics.TypefaceCompatApi26Impl;

import java.lang.reflect.Method;

/**
 * androidx core's TypefaceCompatApi26Impl, with its two reflective hooks under the names the
 * subclass overrides.
 */
public abstract class TypefaceFactory extends TypefaceCompatApi26Impl {
    public final Class familyClass;
    public final Method createFromFamiliesMethod;

    public TypefaceFactory() {
        this.familyClass = mFontFamily;
        this.createFromFamiliesMethod = mCreateFromFamiliesWithDefault;
    }

    public abstract Method findCreateFromFamiliesMethod(Class cls) throws NoSuchMethodException;

    public abstract Typeface createTypeface(Object family);

    @Override
    protected Method obtainCreateFromFamiliesWithDefaultMethod(Class<?> fontFamily) throws NoSuchMethodException {
        // The superclass calls this from its constructor, so it runs before this class's fields
        // are assigned.
        return findCreateFromFamiliesMethod(fontFamily);
    }

    @Override
    protected Typeface createFromFamiliesWithDefault(Object family) {
        return createTypeface(family);
    }
}
