/*
 * Tests one character either for equality (kind 0) or for inequality (any other kind). negate
 * switches between the two forms, and toString prints the matching is or isNot form.
 */
package unnamed;

public final class SingleCharMatcher extends AbstractCharMatcher {
    public final byte kind;
    public final char match;

    public SingleCharMatcher(char c, byte b) {
        this.kind = b;
        this.match = c;
    }

    @Override
    public final boolean matches(char c) {
        switch (this.kind) {
            case 0:
                return c == this.match;
            default:
                return c != this.match;
        }
    }

    @Override
    public final CharMatcher negate() {
        switch (this.kind) {
            case 0:
                // For example, is('a').negate() gives isNot('a'), and negating that gives is('a')
                // again.
                return new SingleCharMatcher(this.match, (byte) 1);
            default:
                // Any nonzero kind negates to kind 0.
                return new SingleCharMatcher(this.match, (byte) 0);
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return "CharMatcher.is('" + CharMatcher.showCharacter(this.match) + "')";
            default:
                return "CharMatcher.isNot('" + CharMatcher.showCharacter(this.match) + "')";
        }
    }
}
