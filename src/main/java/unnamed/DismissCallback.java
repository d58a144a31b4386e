/*
 * Dialog dismiss and cancel handler with two behaviours chosen by kind. Kinds 0 and 1 report a
 * FALSE result to a callback at most once, guarded by a shared BooleanRef flag. Any other kind
 * releases a ContentFilter held in an ObjectRef and clears the activity's controller if it is that
 * same filter.
 */
package unnamed;

import android.content.DialogInterface;

import com.example.fastplayer.MainActivity;

import java.io.Serializable;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class DismissCallback implements DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {
    public final Object callback;
    /**
     * BooleanRef for kinds 0 and 1, ObjectRef holding a ContentFilter otherwise.
     */
    public final Serializable state;
    public final byte kind;

    public DismissCallback(Serializable serializable, Object obj, byte b) {
        this.kind = b;
        this.state = serializable;
        this.callback = obj;
    }

    /** Cancelling a link prompt answers it as a dismissal does (kinds 0 and 1). */
    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        onDismiss(dialogInterface);
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        byte b = this.kind;
        Object obj = this.callback;
        Serializable serializable = this.state;
        switch (b) {
            case 0:
                BooleanRef ref = (BooleanRef) serializable;
                ActionCallback actionCallback = (ActionCallback) obj;
                boolean z = ref.element;
                if (!z) {
                    // The flag is set before invoking, so a cancel followed by a dismiss calls
                    // back only once.
                    ref.element = true;
                    actionCallback.invoke(Boolean.FALSE);
                    break;
                }
                break;
            case 1:
                BooleanRef ref2 = (BooleanRef) serializable;
                ActionCallback actionCallback2 = (ActionCallback) obj;
                boolean z2 = ref2.element;
                if (!z2) {
                    ref2.element = true;
                    actionCallback2.invoke(Boolean.FALSE);
                    break;
                }
                break;
            default:
                ObjectRef objectRef = (ObjectRef) serializable;
                MainActivity mainActivity = (MainActivity) obj;
                Object obj2 = objectRef.element;
                // An unset reference throws UninitializedPropertyAccessException naming "link"
                // instead of releasing anything.
                if (obj2 != null) {
                    ((ContentFilter) obj2).release();
                    ContentFilter contentFilter = mainActivity.controller;
                    Object obj3 = objectRef.element;
                    if (obj3 != null) {
                        // Identity comparison: the controller is cleared only when it is this
                        // exact filter, so a different filter already installed stays in place.
                        if (contentFilter == ((ContentFilter) obj3)) {
                            mainActivity.controller = null;
                            break;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("link");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("link");
                    throw null;
                }
                break;
        }
    }
}
