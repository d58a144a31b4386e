/*
 * Holds the volatile fields that subclasses of this asynchronous state update atomically, and
 * chooses once, when the class loads, the helper that does those updates. Reflective field
 * updaters are tried first. If creating them throws, an UnsafeHelper is used instead and the
 * failure is logged at SEVERE.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.logging.Level;

public abstract class AsyncStateBase extends StateBase {

    public static final LoggerHolder logger = new LoggerHolder(
        AsyncStateBase.class);
    public static final AtomicStateHelper helper;
    // Field names are looked up by the atomic field updaters below
    public volatile Set h;
    public volatile int i;

    static {
        // thrown stays null when the updaters are built, so the log below runs only when the
        // fallback was taken.
        AtomicStateHelper created;
        Throwable thrown;
        try {
            created = new FieldUpdaterHelper(
                AtomicReferenceFieldUpdater.newUpdater(AsyncStateBase.class, Set.class, "h"),
                AtomicIntegerFieldUpdater.newUpdater(AsyncStateBase.class, "i"));
            thrown = null;
        } catch (Throwable e) {
            thrown = e;
            created = new UnsafeHelper();
        }

        helper = created;
        if (thrown != null) {
            logger.getLogger().log(
                Level.SEVERE,
                "SafeAtomicHelper is broken!",
                thrown);
        }
    }
}
