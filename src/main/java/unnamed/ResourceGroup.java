package unnamed;

import java.io.Closeable;
import java.util.HashMap;
import java.util.LinkedHashSet;

/**
 * androidx's ViewModel as its store sees it: the tagged values and the closeables the store closes,
 * and clear(), the hook run after they are closed (empty unless a subclass overrides it).
 */
public class ResourceGroup {
    public final HashMap values = new HashMap();
    /**
     * A closeable added twice is held once, and iteration follows insertion order.
     */
    public final LinkedHashSet<Closeable> closeables = new LinkedHashSet<>();

    public void clear() {
    }
}
