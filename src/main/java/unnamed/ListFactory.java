/*
 * Supplies a new ArrayList with initial capacity two on every get call.
 */
package unnamed;

import com.google.common.base.Supplier;

import java.io.Serializable;
import java.util.ArrayList;

public final class ListFactory implements Supplier, Serializable {
    @Override
    public final Object get() {
        return new ArrayList(2);
    }
}
