package unnamed;

/**
 * The binder of an ItemAdapter row: bind(view, position). It is the adapter's BinaryFunction, its
 * invoke handing on to bind.
 */
public interface ItemBinder extends BinaryFunction {
    Object bind(Object view, Object position);

    @Override
    default Object invoke(Object view, Object position) {
        return bind(view, position);
    }
}
