/*
 * Runs focus and scroll follow-ups for MainActivity's series view, chosen by the action byte.
 * Action 0 checks filterAnchor and multiviewIndex. With no multiview index it runs a follow-up at
 * once and posts the same instance again 500 ms later on the view, opening the menu first when an
 * anchor exists. With both an anchor and an index it collapses the sidebar, and with only an index
 * it does nothing. The follow-ups scroll to the selected series only while the view is shown and
 * focus is not already inside it.
 */
package unnamed;

import android.view.View;

import com.example.fastplayer.MainActivity;

public final class DelayedFocusRunnable implements Runnable {
    public final byte action;
    public final MainActivity activity;
    public final View view;

    public DelayedFocusRunnable(MainActivity mainActivity, View view, byte action) {
        this.action = action;
        this.activity = mainActivity;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        View view = this.view;
        MainActivity mainActivity = this.activity;
        switch (this.action) {
            case 0:
                View view2 = mainActivity.filterAnchor;
                Integer num = mainActivity.multiviewIndex;
                if (view2 == null) {
                    if (num == null) {
                        DelayedFocusRunnable delayedFocusRunnable2 = new DelayedFocusRunnable(mainActivity, view, (byte) 1);
                        delayedFocusRunnable2.run();
                        // The same follow-up runs once now and once after 500 ms; the later run
                        // again skips the scroll if focus has since moved inside the view.
                        view.postDelayed(delayedFocusRunnable2, 500L);
                    }
                } else if (num == null) {
                    mainActivity.openMenu(false);
                    DelayedFocusRunnable delayedFocusRunnable = new DelayedFocusRunnable(mainActivity, view, (byte) 2);
                    delayedFocusRunnable.run();
                    view.postDelayed(delayedFocusRunnable, 500L);
                } else {
                    mainActivity.setSidebarExpanded(false, false);
                }
                break;
            case 1:
                View currentFocus = mainActivity.getCurrentFocus();
                // A null focus counts as outside the view, so the scroll still happens.
                if (view.isShown() && (currentFocus == null || !MainActivity.isDescendantOf(currentFocus, view))) {
                    mainActivity.scrollToSelectedSeries();
                }
                break;
            default:
                View currentFocus2 = mainActivity.getCurrentFocus();
                if (view.isShown() && (currentFocus2 == null || !MainActivity.isDescendantOf(currentFocus2, view))) {
                    mainActivity.scrollToSelectedSeries();
                }
                break;
        }
    }
}
