package unnamed;

import android.os.IInterface;

/**
 * The remote Cast service interface a session controller calls.
 */
public interface RemoteService extends IInterface {
}
