package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * gms's base Handler on a given looper; kind tells the merged subclasses apart.
 */
public class LooperHandler extends Handler {
    public final int kind;

    /**
     * Messages run on looper's thread; kind is fixed for the handler's life.
     */
    public LooperHandler(Looper looper, int kind) {
        super(looper);
        this.kind = kind;
    }
}
