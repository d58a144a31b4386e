package unnamed;

import androidx.core.app.RemoteInput;

/**
 * androidx core's RemoteInput of a notification action.
 */
public final class ActionInput {
    public final RemoteInput input;

    public ActionInput(RemoteInput input) {
        this.input = input;
    }
}
