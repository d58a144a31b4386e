/*
 * Runs a list of view animations as one group. start gives each animation the group's duration,
 * interpolator and listener and then starts it, and cancel stops each one. mStarted makes a
 * repeated start or cancel do nothing until the other is called.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Iterator;

public final class AnimatorGroup {

	public final GroupAnimationListener mUpdateListener;
	public final ArrayList<ViewAnimation> mAnimators;
	public AnimationCallback mListener;
	public long mDuration;
	public Interpolator mInterpolator;
	public boolean mStarted;

	public AnimatorGroup() {
		// A negative duration means none was set, so start leaves each animation's own duration
		// alone.
		mDuration = -1;
		mUpdateListener = new GroupAnimationListener(this);
		mAnimators = new ArrayList<>();
	}

	public final void cancel() {
		if (!mStarted) {
			return;
		}
		final Iterator<ViewAnimation> iterator = mAnimators.iterator();
		while (iterator.hasNext()) {
			final ViewAnimation viewPropertyAnimatorCompat = iterator.next();
			viewPropertyAnimatorCompat.cancel();
		}
		mStarted = false;
	}

	public final void start() {
		if (mStarted) {
			return;
		}
		final Iterator<ViewAnimation> iterator = mAnimators.iterator();
		while (iterator.hasNext()) {
			final ViewAnimation viewPropertyAnimatorCompat = iterator.next();
			if (mDuration >= 0) {
				viewPropertyAnimatorCompat.setDuration(mDuration);
			}
			if (mInterpolator != null) {
				final View view = (View) viewPropertyAnimatorCompat.viewRef.get();
				if (view != null) {
					view.animate().setInterpolator(mInterpolator);
				}
			}
			// The shared group listener is attached only when a callback has been set.
			if (mListener != null) {
				viewPropertyAnimatorCompat.setListener(mUpdateListener);
			}
			// The view reference may return null; such entries are skipped rather than failing.
			final View view2 = (View) viewPropertyAnimatorCompat.viewRef.get();
			if (view2 != null) {
				view2.animate().start();
			}
		}
		mStarted = true;
	}
}
