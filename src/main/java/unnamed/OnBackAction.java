package unnamed;

import java.util.ListIterator;

/**
 * Runs one back action on owner, chosen by kind. Kinds other than 0 and 1 behave like kind 0.
 */
public final class OnBackAction extends ArityFunction implements Action {
    public final byte kind;
    public final androidx.activity.b owner;

    public OnBackAction(androidx.activity.b bVar, byte b) {
        super(0);
        this.kind = b;
        this.owner = bVar;
    }

    @Override // unnamed.Action
    public final Object invoke() {
        byte b = this.kind;
        androidx.activity.b bVar = this.owner;
        switch (b) {
            case 0:
                bVar.b();
                return Unit.INSTANCE;
            case 1:
                // Only when c is unset: scans callbacks from the newest end for the latest enabled
                // one, giving null if none is enabled.
                if (bVar.c == null) {
                    IndexedDeque deque = bVar.b;
                    ListIterator listIterator = deque.listIterator(deque.size);
                    Object obj2;
                    while (true) {
                        if (listIterator.hasPrevious()) {
                            obj2 = listIterator.previous();
                            if (((BackCallback) obj2).enabled) {
                                break;
                            }
                        } else {
                            obj2 = null;
                            break;
                        }
                    }
                    BackCallback enabledCallback = (BackCallback) obj2;
                }
                // c is cleared whether or not the scan ran.
                bVar.c = null;
                return Unit.INSTANCE;
            default:
                bVar.b();
                return Unit.INSTANCE;
        }
    }
}
