package unnamed;

import android.os.IBinder;

/**
 * A BinderProxy for one of the merged proxy classes, told apart by kind.
 */
public class BinderProxyBase extends BinderProxy {
    /**
     * Fixed at construction and never changed afterwards.
     */
    public final byte kind;

    public BinderProxyBase(IBinder remote, String descriptor, byte kind) {
        super(remote, descriptor);
        this.kind = kind;
    }
}
