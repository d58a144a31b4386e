/*
 * Pairs a target object with a kind byte, both fixed at construction.
 */
package unnamed;

public final class ValueHolder {
    public final byte kind;
    public final Object target;

    public ValueHolder(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    private final void applyIndex(int i) {
    }
}
