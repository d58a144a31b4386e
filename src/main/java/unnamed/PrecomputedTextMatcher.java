/*
 * Reports a match exactly when the given CharSequence is an android PrecomputedText; any other
 * value, null included, fails.
 */
package unnamed;

import android.text.PrecomputedText;

public final class PrecomputedTextMatcher extends TextMatcher {
    @Override
    public final boolean matches(CharSequence charSequence) {
        return charSequence instanceof PrecomputedText;
    }

    public PrecomputedTextMatcher() {
        super(0);
    }
}
