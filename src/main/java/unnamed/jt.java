package unnamed;

/**
 * Guava's ForwardingFuture base (ForwardingObject: toString goes to delegate()), under the name the
 * caller uses.
 */
public abstract class jt extends com.google.common.collect.ForwardingObject {
}
