package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.provider.FontsContractCompat;

/**
 * androidx core's FontsContractCompat.FontFamilyResult as FontRequestLoader reads it: the fonts,
 * and whether the provider refused the request.
 */
public final class FontFetchResult {
    public final FontsContractCompat.FontInfo[] fonts;
    /**
     * True for any status other than STATUS_OK, whatever fonts holds.
     */
    public final boolean failed;

    public FontFetchResult(FontsContractCompat.FontInfo[] fonts, boolean failed) {
        this.fonts = fonts;
        this.failed = failed;
    }

    /** FontsContractCompat.fetchFonts for the font request of request. */
    public static FontFetchResult fetchFonts(Context context, RequestBuilder2 request) throws PackageManager.NameNotFoundException {
        // A null CancellationSignal means the fetch cannot be cancelled. NameNotFoundException
        // reaches the caller when the provider package is not installed.
        FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(context, null, request.fontRequest);
        return new FontFetchResult(result.getFonts(), result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK);
    }
}
