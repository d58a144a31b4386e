package unnamed;

import android.app.Application;

/**
 * Runnables posted around an activity relaunch (androidx core's ActivityRecreator): kind 2 hands
 * the relaunch token to the lifecycle callbacks, kind 3 unregisters them.
 */
public final class PlayerController implements Runnable {
    public final Object first;
    public final Object second;
    public final byte kind;

    /**
     * first and second take their meaning from kind; the casts in run must match the constructor
     * used.
     */
    public PlayerController(ActivityRecreateCallbacks callbacks, Object token, byte kind) {
        this.first = callbacks;
        this.second = token;
        this.kind = kind;
    }

    public PlayerController(Application application, ActivityRecreateCallbacks callbacks, byte kind) {
        this.first = application;
        this.second = callbacks;
        this.kind = kind;
    }

    /**
     * gms sign-in: kind 9 a failed connection for a SignInFailureHandler, kind 10 the sign-in
     * service's answer (a ParcelableRecord) for a ServiceCallbackStub. The flag is always false.
     */
    public PlayerController(Object owner, Object value, byte kind, boolean flag) {
        // flag is not stored.
        this.first = owner;
        this.second = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kinds 9 and 10 come from the sign-in constructor, kinds 2 and 3 from the two recreate
        // ones.
        switch (this.kind) {
            case 9:
                ((SignInFailureHandler) this.first).onSignInFailed((com.google.android.gms.common.ConnectionResult) this.second);
                return;
            case 10:
                // A failed sign-in is reported to the handler waiting for it.
                ParcelableRecord record = (ParcelableRecord) this.second;
                if (!record.part.isSuccess()) {
                    ((ServiceCallbackStub) this.first).signIn.onSignInFailed(record.part);
                }
                return;
            case 2:
                ((ActivityRecreateCallbacks) this.first).recreatingToken = this.second;
                return;
            case 3:
                ((Application) this.first).unregisterActivityLifecycleCallbacks((ActivityRecreateCallbacks) this.second);
                return;
            // Any other kind does nothing.
            default:
                return;
        }
    }
}
