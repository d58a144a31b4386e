package unnamed;

import android.content.Context;

/**
 * emoji2's EmojiCompatInitializer.BackgroundDefaultLoader: loads the default emoji font config for
 * its context (ActionRunnable kind 9 does the loading on its executor).
 */
public final class EmojiConfigLoader {
    public final Context context;

    public EmojiConfigLoader(Context context) {
        // The application context, so the loader does not keep an activity alive.
        this.context = context.getApplicationContext();
    }
}
