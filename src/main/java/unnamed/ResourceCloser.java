/*
 * Closes and clears every registered ResourceGroup in the map's insertion order. For each group,
 * the Closeable values in its values map are closed first and the entries of its closeables
 * collection second, each under that collection's own lock. Then the group is cleared, and finally
 * the map itself.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class ResourceCloser {
    public final LinkedHashMap entries = new LinkedHashMap();

    public final void closeAll() {
        LinkedHashMap linkedHashMap = this.entries;
        Collection values = linkedHashMap.values();
        Iterator it = values.iterator();
        while (it.hasNext()) {
            ResourceGroup m = (ResourceGroup) it.next();
            synchronized (m.values) {
                Iterator it2 = m.values.values().iterator();
                while (it2.hasNext()) {
                    Object next = it2.next();
                    if (next instanceof Closeable) {
                        try {
                            ((Closeable) next).close();
                        } catch (IOException e) {
                            // An IOException ends closeAll here as a RuntimeException, which
                            // leaves later resources open and the groups and the map uncleared.
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
            synchronized (m.closeables) {
                Iterator it3 = m.closeables.iterator();
                while (it3.hasNext()) {
                    Closeable closeable = (Closeable) it3.next();
                    // Null entries are skipped, and values that are not Closeable are left
                    // untouched.
                    if (closeable != null) {
                        try {
                            closeable.close();
                        } catch (IOException e2) {
                            throw new RuntimeException(e2);
                        }
                    }
                }
            }
            m.clear();
        }
        linkedHashMap.clear();
    }
}
