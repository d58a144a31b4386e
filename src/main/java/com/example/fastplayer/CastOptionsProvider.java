package com.example.fastplayer;

import android.content.Context;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;

import java.util.ArrayList;
import java.util.List;

import unnamed.Checks;

// Loaded by the Cast framework, named in the manifest's OPTIONS_PROVIDER_CLASS_NAME meta-data.
public final class CastOptionsProvider implements OptionsProvider {
    /**
     * The non-null check on context fails fast even though the context is otherwise unused here.
     */
    @Override
    public CastOptions getCastOptions(Context context) {
        context.getClass();
        ArrayList arrayList = new ArrayList();
        LaunchOptions launchConfig = new LaunchOptions();
        ArrayList arrayList2 = new ArrayList();
        // CastOptions' default media options: no media session, no notification.
        CastMediaOptions mediaConfig = new CastMediaOptions.Builder().setMediaSessionEnabled(false).setNotificationOptions(null).build();
        // Building the options needs the default media config. Without it the call throws instead
        // of returning a half-built config.
        if (mediaConfig != null) {
            // The options' fields in order: receiver id, namespaces, stop the receiver when the
            // session ends, launch options, resume a saved session, media options, reconnection
            // service, volume delta, two fields the builder always leaves false, remote to local,
            // a list the builder keeps empty (arrayList2), session transfer, a field the builder
            // always leaves false, then CastOptions' own default extras and settings.
            return new CastOptions.Builder().setReceiverApplicationId("CC1AD845").setSupportedNamespaces(arrayList).setStopReceiverApplicationWhenEndingSession(false).setLaunchOptions(launchConfig).setResumeSavedSession(true).setCastMediaOptions(mediaConfig).setEnableReconnectionService(true).setVolumeDeltaBeforeIceCreamSandwich(0.05000000074505806d).setRemoteToLocalEnabled(false).setSessionTransferEnabled(true).build();
        }
        // no default media configuration: fails with the message below
        Checks.throwNull("use Optional.orNull() instead of Optional.or(null)");
        // Not reached, because the preceding call throws.
        return null;
    }

    /**
     * Returns null rather than an empty list, so callers must handle the null.
     */
    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        context.getClass();
        return null;
    }
}
