package unnamed;

import android.content.DialogInterface;

import com.google.android.gms.common.api.internal.LifecycleCallback;

/**
 * Lifecycle callback that also receives dialog cancel events.
 */
public abstract class DialogLifecycleCallback extends LifecycleCallback implements DialogInterface.OnCancelListener {
}
