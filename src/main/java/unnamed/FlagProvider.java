/*
 * Binder interface that reads typed flag values by name, each getter taking a default value and an
 * int source, plus an init call that receives a wrapped object.
 */
package unnamed;

import android.os.IInterface;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface FlagProvider extends IInterface {
    boolean getBooleanFlagValue(String flagName, boolean defaultValue, int source);

    int getIntFlagValue(String flagName, int defaultValue, int source);

    long getLongFlagValue(String flagName, long defaultValue, int source);

    String getStringFlagValue(String flagName, String defaultValue, int source);

    void init(IObjectWrapper wrappedObject);
}
