/*
 * A View click listener that holds a Function0 and an action id. Each branch of the switch,
 * including default, invokes the stored action once and returns. The click result is therefore the
 * same for every actionId value, and nothing is passed from the clicked view.
 */
package unnamed;

import android.view.View;

import com.example.fastplayer.MainActivity;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ClickActionHandler implements View.OnClickListener {

    public final byte actionId;
    public final Function0 action;

    public ClickActionHandler(Function0 action, byte b) {
        this.actionId = b;
        this.action = action;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                this.action.invoke();
                return;
            case 1:
                this.action.invoke();
                return;
            case 2:
                this.action.invoke();
                return;
            default:
                this.action.invoke();
                return;
        }
    }
}
