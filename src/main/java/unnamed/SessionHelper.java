package unnamed;

/**
 * The Cast library's media helper a Cast session provider keeps for the sessions it creates.
 */
public final class SessionHelper {
}
