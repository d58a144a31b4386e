/*
 * Finds the first system-app content provider that answers the emoji-font intent and builds a
 * Config around a FontLoader. That loader gets a FontRequest naming the provider's authority, its
 * package and its signing certificates. Null is returned when no such provider exists or its
 * package cannot be looked up, so callers must handle null.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.util.Log;

import androidx.core.provider.FontRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * emoji2's DefaultEmojiCompatConfig: the emoji font config of the system app that provides the
 * emoji font (intent androidx.content.action.LOAD_EMOJI_FONT), or null when there is none.
 */
public final class EmojiFontConfigFactory {

    /** emoji2's FontRequestEmojiCompatConfig: the config's font metadata loader. */
    public static final class Config {
        public final FontLoader loader;

        public Config(FontLoader loader) {
            this.loader = loader;
        }
    }

    public static Config create(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ProviderInfo provider = null;
        // Flags 0 return every provider that resolves the intent. Their order decides which system
        // provider wins, since the loop stops at the first match.
        List<ResolveInfo> providers = packageManager.queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        for (ResolveInfo resolveInfo : providers) {
            ProviderInfo info = resolveInfo.providerInfo;
            // Only a system app may provide the emoji font.
            if (info != null && info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                provider = info;
                break;
            }
        }
        if (provider == null) {
            return null;
        }
        FontRequest request;
        try {
            // GET_SIGNATURES makes the package info carry the signing signatures. Each one becomes
            // one byte array in the certificate list below.
            Signature[] signatures = packageManager.getPackageInfo(provider.packageName, PackageManager.GET_SIGNATURES).signatures;
            List<byte[]> certificates = new ArrayList<>();
            for (Signature signature : signatures) {
                certificates.add(signature.toByteArray());
            }
            // singletonList passes all of the provider's certificates as a single certificate set.
            // The query string names the font being requested.
            request = new FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font", Collections.singletonList(certificates));
        } catch (PackageManager.NameNotFoundException e) {
            // The provider was resolved just above, so a missing package is logged as a wtf and no
            // config is built.
            Log.wtf("emoji2.text.DefaultEmojiConfig", e);
            return null;
        }
        // The loader starts without a callback; FontLoader.load supplies one, and its executor
        // must be set before that call.
        return new Config(new FontLoader(context, request, null));
    }
}
