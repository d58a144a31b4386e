/*
 * Creates a Typeface from a single font family object through Typeface's non-public
 * createFromFamiliesWithDefault method. findCreateFromFamiliesMethod looks up that method for a
 * given family class, and createTypeface calls the method held in createFromFamiliesMethod with a
 * one-element family array.
 */
package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveTypefaceBuilder extends TypefaceFactory {
    @Override
    public final Method findCreateFromFamiliesMethod(Class cls) throws NoSuchMethodException {
        // Array.newInstance(cls, 1).getClass() gives the array type cls[], which is needed to
        // match the method's first parameter. setAccessible lets the non-public method be called.
        Method param = Typeface.class.getDeclaredMethod(
                "createFromFamiliesWithDefault", new Class[]{Array.newInstance(cls, 1).getClass(), String.class, int.class, int.class});
        param.setAccessible(true);
        return param;
    }

    @Override
    public final Typeface createTypeface(Object obj) {
        try {
            // The single family is wrapped in a one-element array of familyClass. Other arguments
            // are "sans-serif" and two -1 ints, and the static call gets a null receiver.
            // Reflection failures are rethrown unchecked.
            Object newInstance = Array.newInstance(familyClass, 1);
            Array.set(newInstance, 0, obj);
            return (Typeface) createFromFamiliesMethod.invoke(null, new Object[]{newInstance, "sans-serif", Integer.valueOf(-1), Integer.valueOf(-1)});
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }
}
