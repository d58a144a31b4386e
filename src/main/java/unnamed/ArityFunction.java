package unnamed;

/**
 * Kotlin's Lambda base (a function object of the given arity), under the name the callers use.
 */
public abstract class ArityFunction extends kotlin.jvm.internal.Lambda {
    public ArityFunction(int arity) {
        // The arity is the number of parameters invoke takes, for example 2 for a Function2.
        super(arity);
    }
}
