/*
 * Runs work once a dialog has appeared, chosen by kind. Kinds 0 and 1 run the same code: they
 * focus an EditText and post a DispatchTask of kind 18 on it. Any other kind passes the dialog and
 * a RecyclerView to MainActivity.setupFullscreenDialog. The target and view must have the types
 * that kind casts them to, or onShow throws ClassCastException.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.fastplayer.MainActivity;

import java.util.List;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final byte kind;
    public final Object target;
    public final View view;

    public DialogShowListener(Object obj, View view, byte b) {
        this.kind = b;
        this.target = obj;
        this.view = view;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        int i = this.kind;
        View view = this.view;
        Object obj = this.target;
        switch (i) {
            case 0:
                MainActivity mainActivity = (MainActivity) obj;
                EditText editText = (EditText) view;
                editText.requestFocus();
                // Posting queues the task so that it runs after onShow has returned, not during
                // it.
                editText.post(new DispatchTask(mainActivity, editText, (byte) 18));
                return;
            case 1:
                MainActivity mainActivity2 = (MainActivity) obj;
                EditText editText2 = (EditText) view;
                editText2.requestFocus();
                editText2.post(new DispatchTask(mainActivity2, editText2, (byte) 18));
                return;
            default:
                MainActivity.setupFullscreenDialog((AlertDialog) obj, (RecyclerView) view);
                return;
        }
    }
}
