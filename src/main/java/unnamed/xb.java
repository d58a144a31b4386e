package unnamed;

import java.util.regex.Matcher;

/**
 * Kotlin's Regex find helper, under the name the caller uses: the first match at or after from, as
 * Kotlin's MatchResult, or null.
 */
public final class xb {
    public static kotlin.text.MatchResult findFirstNumber(Matcher matcher, int from, CharSequence input) {
        return new kotlin.text.Regex(matcher.pattern()).find(input, from);
    }
}
