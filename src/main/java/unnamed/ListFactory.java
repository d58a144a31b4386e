package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class ListFactory implements Factory, Serializable {
    @Override
    public final Object get() {
        // Each call returns a fresh empty list with initial capacity two.
        return new ArrayList(2);
    }
}
