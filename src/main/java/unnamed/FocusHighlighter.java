/*
 * Dims a view to 0.8 alpha when it loses focus and restores full opacity when it gains focus.
 */
package unnamed;

import android.view.View;

import com.example.fastplayer.MainActivity;

import java.util.List;

public final class FocusHighlighter implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        float alpha;
        if (hasFocus) {
            alpha = 1.0f;
        }
        else {
            alpha = 0.8f;
        }
        view.setAlpha(alpha);
    }
}
