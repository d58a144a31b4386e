/*
 * Matches any character equal to either of two fixed characters.
 */
package unnamed;

public final class AnyOfCharMatcher extends AbstractCharMatcher {
    public final char first;
    public final char second;

    public AnyOfCharMatcher(char c, char c2) {
        this.first = c;
        this.second = c2;
    }

    @Override
    public final boolean matches(char c) {
        if (c != this.first && c != this.second) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        // Each char is rendered through CharMatcher.showCharacter, first then second, inside one
        // quoted argument string.
        return "CharMatcher.anyOf(\"" + CharMatcher.showCharacter(this.first) + CharMatcher.showCharacter(this.second) + "\")";
    }
}
