package unnamed;

/**
 * The outlined null check of the generated event builders: throws NullPointerException with the
 * message.
 */
public final class hp {
    public static void i(String message) {
        throw new NullPointerException(message);
    }
}
