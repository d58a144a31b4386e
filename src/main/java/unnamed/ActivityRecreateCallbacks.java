/*
 * Follows one activity instance through lifecycle callbacks. Once that instance is destroyed, a
 * pause that comes before any start of it posts a stop call to the activity thread, made through
 * RecreateCompat's reflected members. The flags only ever go from false to true, and stopQueued is
 * set only after a successful post, so the stop is queued at most once.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * androidx core's ActivityRecreator.LifecycleCheckCallbacks: watches the activity being relaunched
 * and, when it is paused after being destroyed without having started again, asks the
 * ActivityThread to stop it so it does not stay paused.
 */
public final class ActivityRecreateCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * The token the paused instance must still map to. The constructor leaves it null, and it is
     * cleared once the stop is queued.
     */
    public Object recreatingToken;
    public Activity activity;
    /**
     * Kept because activity is nulled on destroy; queueOnStop compares the paused instance's hash
     * against it.
     */
    public final int recreatingHashCode;
    public boolean started;
    public boolean destroyed;
    public boolean stopQueued;

    public ActivityRecreateCallbacks(Activity activity) {
        this.activity = activity;
        this.recreatingHashCode = activity.hashCode();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (this.activity == activity) {
            this.started = true;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // queueOnStop runs last, so the reflective work happens only when destroyed is true, no
        // stop is queued yet, and no start was seen.
        if (this.destroyed && !this.stopQueued && !this.started && queueOnStop(this.recreatingToken, activity)) {
            this.stopQueued = true;
            this.recreatingToken = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (this.activity == activity) {
            // Dropping the reference stops the destroyed activity from being held, and later
            // identity checks against it no longer match.
            this.activity = null;
            this.destroyed = true;
        }
    }

    /** Posts performStopActivity for the paused instance that replaced the recreated one. */
    private boolean queueOnStop(Object token, Activity paused) {
        try {
            Object tokenNow = RecreateCompat.tokenMap.get(paused);
            // Both the token reference and the hash must match; otherwise nothing is posted and
            // false comes back.
            if (tokenNow != token || paused.hashCode() != this.recreatingHashCode) {
                return false;
            }
            Object activityThread = RecreateCompat.recordMap.get(paused);
            // Posted at the front of the queue so it runs before messages already waiting on that
            // handler.
            RecreateCompat.handler.postAtFrontOfQueue(() -> {
                try {
                    // The fallback member takes an extra reason string, while the client member
                    // takes only the token and false.
                    if (RecreateCompat.fallbackField != null) {
                        RecreateCompat.fallbackField.invoke(activityThread, token, false, "AppCompat recreation");
                    } else {
                        RecreateCompat.clientField.invoke(activityThread, token, false);
                    }
                } catch (Throwable ignored) {
                    // The activity is left as it is.
                }
            });
            return true;
        } catch (Throwable t) {
            // Any reflection failure returns false, which leaves stopQueued false so a later pause
            // can try again.
            return false;
        }
    }
}
