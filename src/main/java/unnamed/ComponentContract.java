package unnamed;

import android.os.IInterface;

/**
 * gms ISignInCallbacks, the binder interface the sign-in service calls back on.
 */
public interface ComponentContract extends IInterface {
}
