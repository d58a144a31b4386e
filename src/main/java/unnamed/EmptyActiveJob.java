/*
 * A job state that always reports itself active and never completed exceptionally, returns itself
 * as its state, and keeps the parent class's text form.
 */
package unnamed;

public final class EmptyActiveJob extends AbstractJob implements ActiveState {
    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final EmptyActiveJob self() {
        return this;
    }

    @Override
    public final boolean isCompletedExceptionally() {
        return false;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
