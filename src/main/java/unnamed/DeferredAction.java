package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * An action kept for later: runs the wrapped action once the parental PIN was entered (kind 0 from
 * ContactUsListener, kind 1 from StreamActionTask).
 */
public final class DeferredAction implements Function0 {
    public final byte kind;
    public final Function0 action;

    public DeferredAction(Function0 action, byte kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
