/*
 * Abstract base combining a Play services LifecycleCallback with dialog cancellation; concrete
 * subclasses supply onCancel, and the constructor hands the fragment to the superclass.
 */
package unnamed;

import android.content.DialogInterface;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;

public abstract class DialogLifecycleCallback extends LifecycleCallback implements DialogInterface.OnCancelListener {
    public DialogLifecycleCallback(LifecycleFragment fragment) {
        super(fragment);
    }
}
