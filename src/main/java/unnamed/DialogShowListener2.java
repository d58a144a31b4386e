/*
 * Dialog show callback whose behaviour is chosen by the type byte, with its three Object fields
 * meaning something different for each type. Type 0 takes over the positive button's clicks with
 * an EditTextClickListener. Type 1 widens the window and posts a focus task to a RecyclerView. Any
 * other type moves focus to one TextView in a list.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.fastplayer.MainActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class DialogShowListener2 implements DialogInterface.OnShowListener {

    public final byte type;

    /**
     * Shortcut for type 1 that stores the RecyclerView in extra and the activity in activity, as
     * case 1 of onShow reads them.
     */
    public DialogShowListener2(AlertDialog dialog, MainActivity mainActivity, RecyclerView recyclerView) {
        this.type = 1;
        this.payload = dialog;
        this.activity = mainActivity;
        this.extra = recyclerView;
    }

    /**
     * payload, extra and activity must hold the types that onShow casts them to for this type, or
     * showing the dialog throws ClassCastException.
     */
    public DialogShowListener2(Object payload, Object extra, Object activity, byte type) {
        this.type = type;
        this.payload = payload;
        this.extra = extra;
        this.activity = activity;
    }

    public final Object activity;
    public final Object extra;
    public final Object payload;

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.type) {
            case 0:
                AlertDialog alertDialog = (AlertDialog) this.payload;
                EditText editText = (EditText) this.extra;
                MainActivity mainActivity = (MainActivity) this.activity;
                List<Float> list = MainActivity.FONT_SCALES;
                // -1 is DialogInterface.BUTTON_POSITIVE. getButton returns null when the dialog
                // has no such button, and then no listener is attached.
                View button = alertDialog.getButton(-1);
                if (button != null) {
                    button.setOnClickListener(new EditTextClickListener(editText, mainActivity, alertDialog));
                }
                return;
            case 1:
                AlertDialog alertDialog2 = (AlertDialog) this.payload;
                MainActivity mainActivity2 = (MainActivity) this.activity;
                RecyclerView recyclerView = (RecyclerView) this.extra;
                Window window = alertDialog2.getWindow();
                if (window != null) {
                    // The width is 82% of the screen width in pixels, so 1920 px gives 1574. -2
                    // keeps the height as WRAP_CONTENT.
                    window.setLayout((int)(mainActivity2.getResources().getDisplayMetrics().widthPixels * 0.82), -2);
                }
                // Posted, so the focus task runs on the UI thread after this callback returns
                // rather than inside it.
                recyclerView.post(new DelayedFocusTask(recyclerView, (byte) 0));
                return;
            default:
                // Default case: payload is an optional index, extra holds the entry labels and
                // activity holds the TextViews in the same order.
                Integer num = (Integer) this.payload;
                CharSequence[] subprofilesChecked = (CharSequence[]) this.extra;
                ArrayList views = (ArrayList) this.activity;
                if (num == null) {
                    // without an explicit index, focus the first checked entry
                    int i = -1;
                    int count = subprofilesChecked.length;
                    for (int index = 0; index < count; index++) {
                        if (StringsKt.startsWith(subprofilesChecked[index], "\u2713", false)) {
                            i = index;
                            break;
                        }
                    }
                    num = i >= 0 ? i : 0;
                }
                // getOrNull returns null for an index outside the list, so an out-of-range num
                // focuses nothing instead of throwing.
                TextView textView = (TextView) CollectionsKt.getOrNull(views, (int) num);
                if (textView != null) {
                    textView.requestFocus();
                }
                break;
        }
    }
}
