/*
 * Runs one of several startup jobs on a Context, chosen by a type byte. Type 0 moves stored app
 * locales to the system locale service on API 33 and later, then sets AppLocales.localesApplied.
 * Types 1, 2 and 3 form a chain: type 1 posts type 2 to the main looper after a randomized delay,
 * type 2 hands type 3 to a one-thread executor, and type 3 (or any other value) writes the app
 * profile.
 */
package unnamed;

import android.app.LocaleManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;

import androidx.core.os.HandlerCompat;
import androidx.profileinstaller.ProfileInstaller;
import androidx.profileinstaller.ProfileInstallerInitializer;

import java.lang.ref.WeakReference;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class StartupTask implements Runnable {
    public final byte type;
    public final Context context;

    /**
     * Starts the profile chain at type 1.
     */
    public StartupTask(ProfileInstallerInitializer initializer, Context context) {
        this.type = 1;
        this.context = context;
    }

    public StartupTask(Context context, byte type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public final void run() {
        byte type = this.type;
        Context context = this.context;
        switch (type) {
            case 0:
                if (Build.VERSION.SDK_INT >= 33) {
                    ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // Setting 1 means the holder service is enabled. Once the migration below has
                    // run, the service is enabled, so later runs skip this block.
                    if (context.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                        LocaleHolder appLocales;
                        resolved: {
                            if (Build.VERSION.SDK_INT >= 33) {
                                RefArraySet activeDelegates = AppLocales.activeDelegates;
                                activeDelegates.getClass();
                                RefArraySetIterator iterator = new RefArraySetIterator(activeDelegates);
                                // Use the locale service of the first delegate that still has a context
                                while (true) {
                                    Object localeManager;
                                    if (iterator.hasNext()) {
                                        AppLocales delegate = (AppLocales) ((WeakReference) iterator.next()).get();
                                        if (delegate == null) {
                                            continue;
                                        }
                                        Context delegateContext = ((AppLocalesImpl) delegate).context;
                                        if (delegateContext == null) {
                                            continue;
                                        }
                                        localeManager = delegateContext.getSystemService("locale");
                                    } else {
                                        localeManager = null;
                                    }
                                    if (localeManager != null) {
                                        LocaleList localeList = ((LocaleManager) localeManager).getApplicationLocales();
                                        appLocales = new LocaleHolder(new LocaleListWrapper(localeList));
                                        break resolved;
                                    }
                                    // If the service found is null, or no live delegate is left,
                                    // the search stops and the result is EMPTY.
                                    break;
                                }
                                appLocales = LocaleHolder.EMPTY;
                            } else {
                                appLocales = AppLocales.storedLocales;
                                if (appLocales == null) {
                                    appLocales = LocaleHolder.EMPTY;
                                }
                            }
                        }
                        // Only when the app has no locales set are the stored language tags read
                        // and passed to the system locale service as a comma-separated tag list.
                        if (appLocales.wrapper.localeList.isEmpty()) {
                            String defaultLocaleTag = AppLocales.readLocales(context);
                            Object systemService = context.getSystemService("locale");
                            if (systemService != null) {
                                ((LocaleManager) systemService).setApplicationLocales(LocaleList.forLanguageTags(defaultLocaleTag));
                            }
                        }
                        // Flag 1 (DONT_KILL_APP) enables the service without stopping the app
                        // process.
                        context.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
                    }
                }
                // This is set on every path, including below API 33 and when the migration is
                // skipped.
                AppLocales.localesApplied = true;
                return;
            case 1:
                Looper mainLooper = Looper.getMainLooper();
                Handler handler;
                if (Build.VERSION.SDK_INT >= 28) {
                    // On API 28 and later an async handler is used, so the posted message is not
                    // held behind sync barriers.
                    handler = HandlerCompat.createAsync(mainLooper);
                } else {
                    handler = new Handler(mainLooper);
                }
                // max is 1000, so nextInt gives 0 to 999, and the write is scheduled 5000 to 5999
                // ms from now.
                int max = Math.max(1000, 1);
                Random random = new Random();
                handler.postDelayed(new StartupTask(context, (byte) 2), random.nextInt(max) + 5000);
                return;
            case 2:
                LinkedBlockingQueue workQueue = new LinkedBlockingQueue();
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                // With core size 0, max size 1 and an unbounded queue, one worker thread runs the
                // task. It exits as soon as it goes idle because the keep-alive is 0.
                new ThreadPoolExecutor(0, 1, 0L, timeUnit, workQueue).execute(new StartupTask(context, (byte) 3));
                return;
            default:
                // Reached by type 3 from the chain and by any type without its own case.
                ProfileInstaller.writeProfile(context);
                return;
        }
    }
}
