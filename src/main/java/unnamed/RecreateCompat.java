/*
 * Looks up hidden platform members by reflection once, at class initialisation, and keeps them in
 * static fields, each null when its lookup throws. findField reads declared fields of Activity and
 * findMethod reads declared methods of ActivityThread, and both make what they find accessible.
 * Static initialisers run in textual order, so activityThreadClass must stay declared before the
 * Method fields, because findMethod reads it.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * androidx core's ActivityRecreator lookups: the ActivityThread members that relaunch an activity
 * on API 26 and 27, each null when the platform does not have it.
 */
public final class RecreateCompat {
    /**
     * A handler on the main looper, so work posted through it runs on the UI thread.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Class<?> activityThreadClass = findClass("android.app.ActivityThread");
    /** Activity.mMainThread: the activity's ActivityThread. */
    public static final Field recordMap = findField("mMainThread");
    /** Activity.mToken. */
    public static final Field tokenMap = findField("mToken");
    /** ActivityThread.performStopActivity(IBinder, boolean, String). */
    public static final Method fallbackField = findMethod("performStopActivity", IBinder.class, boolean.class, String.class);
    /** ActivityThread.performStopActivity(IBinder, boolean). */
    public static final Method clientField = findMethod("performStopActivity", IBinder.class, boolean.class);
    /** ActivityThread.requestRelaunchActivity, only looked up on API 26 and 27. */
    public static final Method relaunchMethod = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27
            ? findMethod("requestRelaunchActivity", IBinder.class, List.class, List.class, int.class, boolean.class,
                    Configuration.class, Configuration.class, boolean.class, boolean.class)
            : null;

    private static Class<?> findClass(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable t) {
            return null;
        }
    }

    private static Field findField(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method findMethod(String name, Class<?>... parameterTypes) {
        // Without the ActivityThread class no method can be found, so every method field stays
        // null.
        if (activityThreadClass == null) {
            return null;
        }
        try {
            Method method = activityThreadClass.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }
}
