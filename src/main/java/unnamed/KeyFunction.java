package unnamed;

/**
 * Guava's Function (apply), under the name the callers use.
 */
public interface KeyFunction extends com.google.common.base.Function {
}
