package unnamed;

import kotlin.Unit;

/**
 * An action kept for later: runs the wrapped action once the parental PIN was entered (kind 0 from
 * ContactUsListener, kind 1 from StreamActionTask).
 */
public final class DeferredAction implements Action {
    public final byte kind;
    public final Action action;

    public DeferredAction(Action action, byte kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
