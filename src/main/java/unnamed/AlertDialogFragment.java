/*
 * Supplies a dialog fragment's dialog: a preset dialog is returned first, otherwise one empty
 * alert dialog is built lazily and reused. Cancel events go to an optional listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public class AlertDialogFragment extends BaseDialogFragment {
	public AlertDialog alertDialog;
	public Dialog dialog;
	public DialogInterface.OnCancelListener cancelListener;

	@Override
	public final Dialog createDialog() {
		if (dialog != null) {
			return dialog;
		}
		showsDialog = false;
		if (alertDialog == null) {
			Context context = getContext();
			// Building needs an attached context, and checkNotNull throws when there is none.
			Intrinsics.checkNotNull(context);
			alertDialog = new AlertDialog.Builder(context).create();
		}
		return alertDialog;
	}

	@Override
	public final void onCancel(DialogInterface dialogInterface) {
		if (cancelListener != null) {
			cancelListener.onCancel(dialogInterface);
		}
	}
}
