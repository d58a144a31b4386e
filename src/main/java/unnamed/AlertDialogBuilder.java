/*
 * A builder whose setTitle and setView return this subclass so calls can chain. Its create()
 * copies the message and multi-choice items from the public params object onto the parent builder,
 * then builds.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * appcompat's AlertDialog.Builder, under the name the callers use. The callers fill params
 * directly; create() hands them to the real builder.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {
    public final DialogParams params = new DialogParams();

    public AlertDialogBuilder(Context context) {
        super(context);
    }

    public AlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public AlertDialogBuilder setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public AlertDialogBuilder setView(View view) {
        super.setView(view);
        return this;
    }

    @Override
    public AlertDialog create() {
        DialogParams p = this.params;
        // A null message leaves whatever the parent builder already holds.
        if (p.message != null) {
            super.setMessage(p.message);
        }
        // The items, checked flags and listener are passed together, and only when isMultiChoice
        // is set.
        if (p.isMultiChoice) {
            super.setMultiChoiceItems(p.items, p.checkedItems, p.multiChoiceListener);
        }
        return super.create();
    }
}
