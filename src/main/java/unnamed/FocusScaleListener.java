/*
 * Focus listener for MainActivity views that stores the id of the most recently focused view in
 * defaultFocusId. In every mode but 0 it also animates the view's scale: gaining focus scales the
 * view up over 140 ms, and losing focus animates it back to 1.0. The mode byte only picks the
 * enlargement factor.
 */
package unnamed;

import android.view.View;

import com.example.fastplayer.MainActivity;

import java.util.List;

public final class FocusScaleListener implements View.OnFocusChangeListener {
    public final byte mode;
    /**
     * Receives the defaultFocusId writes. This listener never clears that field on focus loss, so
     * it keeps the id of the last view that gained focus.
     */
    public final MainActivity activity;

    public FocusScaleListener(MainActivity mainActivity, byte b) {
        this.mode = b;
        this.activity = mainActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        float f2;
        float f3;
        float f4;
        float f5;
        float f6;
        float f7;
        float f8;
        switch (this.mode) {
            // Mode 0 records the id only, and the view keeps whatever scale it already has.
            case 0:
                MainActivity mainActivity = this.activity;
                if (hasFocus) {
                    mainActivity.defaultFocusId = view.getId();
                    return;
                }
                return;
            // Modes 1, 3, 4 and any unlisted value enlarge by 4%, so a 200 px wide view draws at
            // 208 px.
            case 1:
                MainActivity mainActivity2 = this.activity;
                if (hasFocus) {
                    mainActivity2.defaultFocusId = view.getId();
                }
                if (hasFocus) {
                    f8 = 1.04f;
                } else {
                    f8 = 1.0f;
                }
                // Scaling changes only how the view is drawn, not its layout bounds, so
                // neighbouring views keep their positions.
                view.animate().scaleX(f8).scaleY(f8).setDuration(140L).start();
                return;
            // Modes 2 and 6 enlarge by 6%.
            case 2:
                MainActivity mainActivity3 = this.activity;
                if (hasFocus) {
                    mainActivity3.defaultFocusId = view.getId();
                }
                if (hasFocus) {
                    f7 = 1.06f;
                } else {
                    f7 = 1.0f;
                }
                view.animate().scaleX(f7).scaleY(f7).setDuration(140L).start();
                return;
            case 3:
                MainActivity mainActivity4 = this.activity;
                if (hasFocus) {
                    mainActivity4.defaultFocusId = view.getId();
                }
                if (hasFocus) {
                    f6 = 1.04f;
                } else {
                    f6 = 1.0f;
                }
                view.animate().scaleX(f6).scaleY(f6).setDuration(140L).start();
                return;
            case 4:
                MainActivity mainActivity5 = this.activity;
                if (hasFocus) {
                    mainActivity5.defaultFocusId = view.getId();
                }
                if (hasFocus) {
                    f5 = 1.04f;
                } else {
                    f5 = 1.0f;
                }
                view.animate().scaleX(f5).scaleY(f5).setDuration(140L).start();
                return;
            // Mode 5 uses the largest factor, 10%, so a 200 px wide view draws at 220 px while
            // focused.
            case 5:
                MainActivity mainActivity6 = this.activity;
                if (hasFocus) {
                    mainActivity6.defaultFocusId = view.getId();
                }
                if (hasFocus) {
                    f4 = 1.1f;
                } else {
                    f4 = 1.0f;
                }
                view.animate().scaleX(f4).scaleY(f4).setDuration(140L).start();
                return;
            case 6:
                MainActivity mainActivity7 = this.activity;
                if (hasFocus) {
                    mainActivity7.defaultFocusId = view.getId();
                }
                if (hasFocus) {
                    f3 = 1.06f;
                } else {
                    f3 = 1.0f;
                }
                view.animate().scaleX(f3).scaleY(f3).setDuration(140L).start();
                return;
            // Default covers any mode value not listed above, including negative bytes.
            default:
                MainActivity mainActivity8 = this.activity;
                if (hasFocus) {
                    mainActivity8.defaultFocusId = view.getId();
                }
                if (hasFocus) {
                    f2 = 1.04f;
                } else {
                    f2 = 1.0f;
                }
                view.animate().scaleX(f2).scaleY(f2).setDuration(140L).start();
                return;
        }
    }
}
