/*
 * Combined iterator and entry view over an androidx SimpleArrayMap. It walks the slots by index
 * and returns itself from next as the current Map.Entry. All methods share the index, the last
 * slot and the entryValid flag: next makes an entry valid, remove invalidates it, and the entry
 * accessors pass to PlayerCallbacks.throwIllegalState when no entry is current.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import androidx.collection.SimpleArrayMap;

public final class MapEntryIterator implements Iterator, Map.Entry {
    /**
     * Slot of the current entry. It starts at -1 so the first call to next lands on slot 0.
     */
    public int index;
    /**
     * Highest slot to visit. It is fixed from the size at construction and lowered only by this
     * iterator's remove.
     */
    public int last;
    public final SimpleArrayMap map;
    public boolean entryValid;

    public MapEntryIterator(SimpleArrayMap map) {
        this.map = map;
        this.last = map.size() - 1;
        this.index = -1;
    }

    @Override
    public final boolean equals(Object o) {
        if (this.entryValid) {
            if (!(o instanceof Map.Entry)) {
                return false;
            }
            Map.Entry<?,?> entry = (Map.Entry) o;
            Object k = entry.getKey();
            Object mapKey = this.map.keyAt(this.index);
            // Keys and values compare with null-aware equality, so two null keys match.
            if (k == mapKey || (k != null && k.equals(mapKey))) {
                Object v = entry.getValue();
                Object mapValue = this.map.valueAt(this.index);
                return v == mapValue || (v != null && v.equals(mapValue));
            }
            return false;
        }
        PlayerCallbacks.throwIllegalState("This container does not support retaining Map.Entry objects");
        return false;
    }

    @Override
    public final Object getKey() {
        if (this.entryValid) {
            return this.map.keyAt(this.index);
        }
        PlayerCallbacks.throwIllegalState("This container does not support retaining Map.Entry objects");
        return null;
    }

    @Override
    public final Object getValue() {
        if (this.entryValid) {
            return this.map.valueAt(this.index);
        }
        PlayerCallbacks.throwIllegalState("This container does not support retaining Map.Entry objects");
        return null;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.last;
    }

    @Override
    public final int hashCode() {
        if (this.entryValid) {
            Object key = this.map.keyAt(this.index);
            Object value = this.map.valueAt(this.index);
            // Key and value hashes are XORed, with null counting as 0, as Map.Entry specifies: key
            // hash 5 and value hash 3 give 6.
            return (key == null ? 0 : key.hashCode()) ^ (value != null ? value.hashCode() : 0);
        }
        PlayerCallbacks.throwIllegalState("This container does not support retaining Map.Entry objects");
        return 0;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        this.index++;
        this.entryValid = true;
        // The same object is returned on every call, so an entry kept from an earlier call
        // reflects the newest position.
        return this;
    }

    @Override
    public final void remove() {
        if (this.entryValid) {
            // Example with three entries: after two calls to next, index is 1. Removing that slot
            // shifts the third entry into slot 1, index drops to 0 and last to 1, so the next call
            // to next returns the shifted entry. Clearing entryValid blocks a second remove on the
            // same step.
            this.map.removeAt(this.index);
            this.index--;
            this.last--;
            this.entryValid = false;
            return;
        }
        MediaHelpers.throwIllegalState();
    }

    @Override
    public final Object setValue(Object value) {
        if (this.entryValid) {
            return this.map.setValueAt(this.index, value);
        }
        PlayerCallbacks.throwIllegalState("This container does not support retaining Map.Entry objects");
        return null;
    }

    @Override
    public final String toString() {
        return getKey() + "=" + getValue();
    }
}
