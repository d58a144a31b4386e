/*
 * Base for callbacks that report a failure to onFailure with its Throwable.
 */
package unnamed;

public abstract class ThrowableCallback implements Callback, ActionCallback {
    public abstract void onFailure(Throwable t);
}
