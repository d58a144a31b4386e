package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * The binder of an ItemAdapter row: bind(view, position). It is the adapter's Function2, its
 * invoke handing on to bind.
 */
public interface ItemBinder extends Function2 {
    Object bind(Object view, Object position);

    @Override
    default Object invoke(Object view, Object position) {
        // Kotlin callers use invoke, so implementations supply only bind. The arguments pass
        // through unchanged.
        return bind(view, position);
    }
}
