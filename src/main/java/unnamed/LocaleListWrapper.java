/*
 * Wraps a LocaleList so that equality, hash code and text all come straight from the wrapped list.
 * Two wrappers of equal lists therefore compare equal.
 */
package unnamed;

import android.os.LocaleList;

public final class LocaleListWrapper {
	public final LocaleList localeList;

	public LocaleListWrapper(LocaleList localeList) {
		this.localeList = localeList;
	}

	@Override
	public final boolean equals(Object other) {
		LocaleList ll1 = ((LocaleListWrapper) other).localeList;
		return localeList.equals(ll1);
	}

	@Override
	public final int hashCode() {
		return localeList.hashCode();
	}

	@Override
	public final String toString() {
		return localeList.toString();
	}
}
