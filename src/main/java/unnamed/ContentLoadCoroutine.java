/*
 * Runs one of two loading steps as a Kotlin suspend lambda. A call to invoke makes a fresh copy
 * through create with the same activity, payload and kind, then starts it. invokeSuspend is a
 * two-state machine: state 0 calls the shared top-level step chosen by kind, and state 1 is the
 * resume after that step suspended.
 */
package unnamed;

import com.example.fastplayer.MainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * ContentLoadCoroutine.kt's body as a lambda the callers launch: kind 0 loads the streams of a
 * content type (payload ContentType), any other kind shifts the subtitle entry (payload
 * RequestBuilder2) by the activity's delay.
 */
public final class ContentLoadCoroutine extends SuspendLambda {
    public final MainActivity activity;
    public final Object payload;
    public final byte kind;
    /**
     * 0 before the first run and 1 once the step has been started. Any other value falls to the
     * error branch.
     */
    private int label;

    public ContentLoadCoroutine(MainActivity activity, Object payload, Continuation continuation, byte kind) {
        super(continuation);
        this.activity = activity;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new ContentLoadCoroutine(this.activity, this.payload, continuation, this.kind);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is only cast, not used. The new copy starts with Unit as its first
        // input.
        return ((ContentLoadCoroutine) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                // Set before the call so that, if the step suspends, the later resume enters case
                // 1 instead of running the step again.
                this.label = 1;
                Object result = ContentLoadCoroutineKt.ContentLoadCoroutine(this.kind, this.activity, this.payload, this);
                // A suspended step returns the marker as-is, and the coroutine machinery later
                // resumes this object with the step's outcome.
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                return Unit.INSTANCE;
            case 1:
                // Rethrows an exception that the suspended step finished with; otherwise the run
                // ends with Unit.
                ResultKt.throwOnFailure(obj);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
