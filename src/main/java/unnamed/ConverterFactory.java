package unnamed;

/**
 * gms Api.AbstractClientBuilder lambdas, one class switched on kind: 2 the client telemetry API,
 * 5 the Cast API. The clients themselves are built by Play services.
 */
public final class ConverterFactory {
    public final byte kind;

    public ConverterFactory(byte kind) {
        this.kind = kind;
    }
}
