/*
 * Reads the SDK extension version for an extension id through SdkExtensions, using one shared
 * instance.
 */
package unnamed;

import android.os.ext.SdkExtensions;

public final class ExtensionVersionReader {
    public static final ExtensionVersionReader instance = new ExtensionVersionReader();

    public final int extensionVersion(int extension) {
        return SdkExtensions.getExtensionVersion(extension);
    }
}
