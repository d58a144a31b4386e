package com.example.fastplayer;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.CastConfig;
import unnamed.CastMediaConfig;
import unnamed.Checks;
import unnamed.LaunchConfig;

public final class CastOptionsProvider {
    /**
     * The non-null check on context fails fast even though the context is otherwise unused here.
     */
    public CastConfig getCastOptions(Context context) {
        context.getClass();
        ArrayList arrayList = new ArrayList();
        LaunchConfig launchConfig = new LaunchConfig();
        ArrayList arrayList2 = new ArrayList();
        CastMediaConfig mediaConfig = CastConfig.DEFAULT_MEDIA_CONFIG;
        // Building the options needs the default media config. Without it the call throws instead
        // of returning a half-built config.
        if (mediaConfig != null) {
            return new CastConfig("CC1AD845", arrayList, false, launchConfig, true, mediaConfig, true, 0.05000000074505806d, false, false, false, arrayList2, true, false, CastConfig.DEFAULT_EXTRAS, CastConfig.DEFAULT_SETTINGS);
        }
        // no default media configuration: fails with the message below
        Checks.throwNull("use Optional.orNull() instead of Optional.or(null)");
        // Not reached, because the preceding call throws.
        return null;
    }

    /**
     * Returns null rather than an empty list, so callers must handle the null.
     */
    public List<AppConfig> getAdditionalSessionProviders(Context context) {
        context.getClass();
        return null;
    }
}
