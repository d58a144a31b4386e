/*
 * Drives the view's ViewPropertyAnimator while holding the view only weakly, so an animation setup
 * does not keep a discarded view alive. Every call first resolves the reference; once the view has
 * been collected, setDuration and setListener do nothing but return this, and cancel does nothing.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * androidx core's ViewPropertyAnimatorCompat: the view's property animator, reached through a weak
 * reference to the view.
 */
public final class ViewAnimation {
    public final WeakReference<View> viewRef;

    public ViewAnimation(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    public ViewAnimation setDuration(long duration) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().setDuration(duration);
        }
        return this;
    }

    public void cancel() {
        View view = viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }

    /** Reports the animation's start and end to listener; null removes the listener. */
    public ViewAnimation setListener(GroupAnimationListener listener) {
        View view = viewRef.get();
        if (view != null) {
            // The platform start callback maps to onStartOnce and the end callback to onEndOne;
            // cancel and repeat callbacks are not passed on.
            view.animate().setListener(listener == null ? null : new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onStartOnce();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onEndOne();
                }
            });
        }
        return this;
    }
}
