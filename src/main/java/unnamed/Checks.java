package unnamed;

public final class Checks {
    /**
     * Always throws. A null message throws NullPointerException instead.
     */
    public static void fail(Object message) {
        throw new IllegalArgumentException(message.toString());
    }
}
