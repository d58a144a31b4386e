/*
 * Map helpers built on Kotlin pairs. A strict lookup throws when a key is absent, a capacity
 * estimate sizes hash maps, and two builders make insertion-ordered maps. Both builders return the
 * shared empty map for no input, and toMap returns a singleton map for exactly one element.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

import kotlin.Pair;

public abstract class HeaderUtils extends StringUtils2 {
    public static Object getValue(Map map, Object obj) {
        Object obj2 = map.get(obj);
        // The containsKey check returns null for a key that is mapped to null. Only a truly
        // missing key throws.
        if (obj2 != null || map.containsKey(obj)) {
            return obj2;
        }
        throw new NoSuchElementException("Key " + obj + " is missing in the map.");
    }

    public static int mapCapacity(int i) {
        if (i < 0) {
            // Negative sizes pass through unchanged.
            return i;
        }
        if (i < 3) {
            // Small sizes get one spare slot, e.g. 2 becomes 3.
            return i + 1;
        }
        if (i < 1073741824) {
            // Divides by the default load factor 0.75 and adds 1, e.g. 4 gives 6.33, truncated to
            // 6, so 4 entries fit without a resize.
            return (int) ((i / 0.75f) + 1.0f);
        }
        // From 2^30 upward the result is capped at Integer.MAX_VALUE.
        return Integer.MAX_VALUE;
    }

    public static Map mapOf(Pair... cacheEntry2Arr) {
        if (cacheEntry2Arr.length <= 0) {
            return EmptyMap.INSTANCE;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(mapCapacity(cacheEntry2Arr.length));
        for (Pair cacheEntry2 : cacheEntry2Arr) {
            // For duplicate keys the later pair's value wins, while the key keeps its first
            // position.
            linkedHashMap.put(cacheEntry2.getFirst(), cacheEntry2.getSecond());
        }
        return linkedHashMap;
    }

    public static Map toMap(ArrayList arrayList) {
        int size = arrayList.size();
        if (size == 0) {
            return EmptyMap.INSTANCE;
        }
        if (size != 1) {
            LinkedHashMap linkedHashMap = new LinkedHashMap(mapCapacity(arrayList.size()));
            int size1 = arrayList.size();
            int i = 0;
            while (i < size1) {
                Pair cacheEntry2 = (Pair) arrayList.get(i);
                i++;
                linkedHashMap.put(cacheEntry2.getFirst(), cacheEntry2.getSecond());
            }
            return linkedHashMap;
        }
        Pair cacheEntry22 = (Pair) arrayList.get(0);
        // One element yields an immutable singleton map.
        Map map = Collections.singletonMap(cacheEntry22.getFirst(), cacheEntry22.getSecond());
        return map;
    }

    /**
     * Kotlin's getValue, under the name ReplayPickerDialog uses for a category's catch-up count.
     */
    public static Object countFor(Map map, Object key) {
        return getValue(map, key);
    }
}
