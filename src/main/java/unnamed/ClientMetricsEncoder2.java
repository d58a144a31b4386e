package unnamed;

public final class ClientMetricsEncoder2 implements mn0 {
    public static final ClientMetricsEncoder2 INSTANCE = new ClientMetricsEncoder2();

    static {
        ks.a("clientMetrics");
    }

    /**
     * Every call throws: NullPointerException for null obj, ClassCastException otherwise.
     */
    @Override
    public final void a(Object obj, Object obj2) {
        obj.getClass();
        throw new ClassCastException();
    }
}
