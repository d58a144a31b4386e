package unnamed;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Logo addresses that failed for good (403, 404, 410 or an undecodable image): their rows keep the
 * logo's place empty instead of trying again.
 */
public final class LogoBlocklist {
    /**
     * A concurrent key set, so rows on any thread can add and check addresses.
     */
    public static final Set<String> hiddenUrls = ConcurrentHashMap.newKeySet();
}
