package unnamed;

/**
 * Guava's CharMatcher, with its character formatting for toString (private in Guava).
 */
public abstract class CharMatcher extends com.google.common.base.CharMatcher {
    /**
     * The character as a Java unicode escape: a backslash, 'u' and four hex digits.
     */
    public static String showCharacter(char c) {
        String hex = "0123456789ABCDEF";
        char[] tmp = {'\\', 'u', '\0', '\0', '\0', '\0'};
        for (int i = 0; i < 4; i++) {
            tmp[5 - i] = hex.charAt(c & 0xF);
            c = (char) (c >> 4);
        }
        return String.copyValueOf(tmp);
    }
}
