/*
 * Resolves a typeface for a font request and caches each success by key in a 16-entry
 * BoundedCache. fetchTypeface checks the cache first, then fetches font info and maps the outcome
 * to a status code. It builds and caches a Typeface only when that status is 0. A one-thread
 * executor, a loader registry and a lock object are created statically.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.collection.SimpleArrayMap;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontsContractCompat;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FontRequestLoader {
    public static final BoundedCache cache = new BoundedCache(16);
    public static final SimpleArrayMap loaderRegistry = new SimpleArrayMap();
    public static final ThreadPoolExecutor executor;
    public static final Object lock;

    static {
        FontThreadFactory threadFactory = new FontThreadFactory();
        LinkedBlockingDeque linkedBlockingDeque = new LinkedBlockingDeque();
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // Core size 0 and max 1 with an unbounded deque: at most one worker runs queued tasks one
        // at a time, and it ends after 10000 ms idle.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 10000, timeUnit, linkedBlockingDeque, threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        executor = threadPoolExecutor;
        lock = new Object();
    }

    /**
     * Status codes: -1 when the package is not found, -2 when the fetch reports failure, and 1
     * when no font entries come back. -3 means a negative entry code or no Typeface could be
     * built. A positive entry code is passed through, and otherwise the typeface is returned.
     */
    public static TypefaceResult fetchTypeface(String str, Context context, RequestBuilder2 requestBuilder2, int i) {
        int i2;
        FontsContractCompat.FontInfo[] fontEntries;
        boolean z;
        BoundedCache cachedFont = cache;
        Typeface typeface = (Typeface) cachedFont.get(str);
        if (typeface != null) {
            return new TypefaceResult(typeface);
        }
        try {
            FontFetchResult result = FontFetchResult.fetchFonts(context, requestBuilder2);
            fontEntries = result.fonts;
            z = result.failed;
            i2 = 1;
        } catch (PackageManager.NameNotFoundException e) {
            return new TypefaceResult(-1);
        }
        if (z) {
            i2 = z ? -2 : -3;
        } else if (!(fontEntries == null || fontEntries.length == 0)) {
            i2 = 0;
            // The first non-zero result code decides the outcome.
            for (FontsContractCompat.FontInfo e : fontEntries) {
                int i3 = e.getResultCode();
                // Example: entry codes [0, 3, -1] stop at 3 and return status 3, and [0, -5]
                // return -3.
                if (i3 != 0) {
                    if (i3 < 0) {
                        i2 = -3;
                    } else {
                        i2 = i3;
                    }
                    break;
                }
            }
        }
        if (i2 != 0) {
            return new TypefaceResult(i2);
        }
        Typeface typeface2 = TypefaceCompat.createFromFontInfo(context, null, fontEntries, i);
        if (typeface2 == null) {
            return new TypefaceResult(-3);
        }
        // Only successful typefaces are cached, so a failed request is fetched again on the next
        // call.
        cachedFont.put(str, typeface2);
        return new TypefaceResult(typeface2);
    }
}
