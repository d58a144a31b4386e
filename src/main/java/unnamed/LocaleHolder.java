/*
 * Holds one LocaleListWrapper; EMPTY wraps the platform's empty locale list and is shared by every
 * caller that needs no locales.
 */
package unnamed;

import android.os.LocaleList;

/**
 * androidx core's LocaleListCompat over the platform LocaleList.
 */
public final class LocaleHolder {
    public static final LocaleHolder EMPTY = new LocaleHolder(new LocaleListWrapper(LocaleList.getEmptyLocaleList()));
    public final LocaleListWrapper wrapper;

    public LocaleHolder(LocaleListWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
