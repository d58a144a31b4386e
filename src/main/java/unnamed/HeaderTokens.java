package unnamed;

import com.google.common.base.CharMatcher;

/**
 * Guava MediaType's token characters: the characters a header parameter value may use without
 * quotes.
 */
public final class HeaderTokens {
    /**
     * Example: "utf-8" passes, but "a b" or "x;y" must be quoted. Non-ASCII characters never pass.
     */
    public static final CharMatcher TOKEN = CharMatcher.ascii()
            .and(CharMatcher.javaIsoControl().negate())
            .and(CharMatcher.isNot(' '))
            .and(CharMatcher.noneOf("()<>@,;:\\\"/[]?="));
}
