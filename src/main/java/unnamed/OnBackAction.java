/*
 * Zero-argument Kotlin function that forwards to an OnBackPressedDispatcher. Kind 1 reports a
 * cancelled back gesture, while kind 0 and any other value call onBackPressed, and every call
 * returns Unit.
 */
package unnamed;

import androidx.activity.OnBackPressedDispatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OnBackAction extends ArityFunction implements Function0 {
    public final byte kind;
    public final OnBackPressedDispatcher owner;

    public OnBackAction(OnBackPressedDispatcher bVar, byte b) {
        super(0);
        this.kind = b;
        this.owner = bVar;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte b = this.kind;
        OnBackPressedDispatcher bVar = this.owner;
        switch (b) {
            case 0:
                bVar.onBackPressed();
                return Unit.INSTANCE;
            case 1:
                bVar.dispatchOnBackCancelled();
                return Unit.INSTANCE;
            default:
                bVar.onBackPressed();
                return Unit.INSTANCE;
        }
    }
}
