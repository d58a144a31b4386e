package unnamed;

import java.util.regex.Matcher;

/**
 * Kotlin's Regex find helper: the first match at or after from, as Kotlin's MatchResult, or null.
 */
public final class MatchHelper {
    public static kotlin.text.MatchResult findNext(Matcher matcher, int from, CharSequence input) {
        // Only the matcher's pattern is used, not its position; from sets where searching starts.
        return new kotlin.text.Regex(matcher.pattern()).find(input, from);
    }
}
