package unnamed;

/**
 * Guava's CharMatcher.FastMatcher (package-private in Guava): the base of the single-character
 * matchers.
 */
public abstract class AbstractCharMatcher extends CharMatcher {
}
