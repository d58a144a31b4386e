package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ViewUpdater extends SuspendBlock implements Function2 {
    public final byte mode;
    public final View view;
    /**
     * value is the number shown in the text in mode 0 and the progress value in other modes.
     */
    public final int value;

    public ViewUpdater(View view, int value, Continuation continuation, byte mode) {
        super(continuation);
        this.mode = mode;
        this.view = view;
        this.value = value;
    }

    /**
     * For Kotlin callers that run the body at once with execute().
     */
    public ViewUpdater(View view, int value, byte mode) {
        this(view, value, null, mode);
    }

    @Override // unnamed.SuspendBlock
    public final Continuation create(Continuation continuation, Object obj) {
        switch (this.mode) {
            case 0:
                // The view is cast to the type its mode needs, so a view of the wrong type fails
                // here with a ClassCastException.
                return new ViewUpdater((TextView) this.view, this.value, continuation, (byte) 0);
            default:
                return new ViewUpdater((ProgressBar) this.view, this.value, continuation, (byte) 1);
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                // The result of invokeSuspend is discarded and Unit is returned; the body never
                // suspends, so it has finished by the time invoke returns.
                ViewUpdater viewUpdater = (ViewUpdater) create((Continuation) obj2, (CoroutineScope) obj);
                kotlin.Unit unit = Unit.INSTANCE;
                viewUpdater.invokeSuspend(unit);
                return unit;
            default:
                ViewUpdater viewUpdater2 = (ViewUpdater) create((Continuation) obj2, (CoroutineScope) obj);
                kotlin.Unit unit2 = Unit.INSTANCE;
                viewUpdater2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override // unnamed.SuspendBlock
    public final Object invokeSuspend(Object obj) {
        int i = this.value;
        View view = this.view;
        switch (this.mode) {
            case 0:
                // throwOnFailure rethrows when the resumed value is a failed Result, so the view
                // is left untouched after a failure.
                ResultKt.throwOnFailure(obj);
                ((TextView) view).setText("© " + i + " FastPlayer TV");
                break;
            default:
                ResultKt.throwOnFailure(obj);
                ProgressBar progressBar = (ProgressBar) view;
                // Indeterminate mode is switched off first; a ProgressBar in indeterminate mode
                // does not show the progress value set next.
                progressBar.setIndeterminate(false);
                progressBar.setProgress(i);
                break;
        }
        return Unit.INSTANCE;
    }
}
