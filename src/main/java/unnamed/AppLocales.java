package unnamed;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * appcompat's AppCompatDelegate app-locale state: the live delegates, whether the locales were
 * synced to the framework, the locales stored for older platforms, and the locales file that
 * AppLocalesStorageHelper keeps.
 */
public abstract class AppLocales {
    public static final RefArraySet activeDelegates = new RefArraySet();
    /**
     * Volatile so a write is seen by other threads without locking.
     */
    public static volatile boolean localesApplied;
    public static LocaleHolder storedLocales;

    /** AppLocalesStorageHelper.readLocales: the stored language tags, "" when there are none. */
    public static String readLocales(Context context) {
        String file = "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file";
        String appLocales = "";
        FileInputStream in;
        try {
            in = context.openFileInput(file);
        } catch (FileNotFoundException e) {
            // A missing file means no stored locales; nothing is deleted in that case.
            return appLocales;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            int outerDepth = parser.getDepth();
            int type;
            // Stops at the end of the document or at the end tag that closes the starting depth.
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                    && (type != XmlPullParser.END_TAG || parser.getDepth() > outerDepth)) {
                if (type == XmlPullParser.START_TAG && "locales".equals(parser.getName())) {
                    // Null when the attribute is absent; the check below handles it.
                    appLocales = parser.getAttributeValue(null, "application_locales");
                    break;
                }
            }
        } catch (Exception e) {
            // After a parse error the value read so far is kept, usually still "".
            Log.w("AppLocalesStorageHelper", "Reading app Locales : Unable to parse through file :" + file);
        } finally {
            try {
                in.close();
            } catch (Exception ignored) {
                // Nothing more to read.
            }
        }
        // An empty or unusable record is deleted, so later reads take the missing-file path.
        if (appLocales == null || appLocales.isEmpty()) {
            context.deleteFile(file);
            return "";
        }
        return appLocales;
    }
}
