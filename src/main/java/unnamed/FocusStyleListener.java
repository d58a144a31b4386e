/*
 * Restyles a button on each focus change. When focused it gets a rounded background with a stroke
 * in focusedColor. When unfocused it gets the same shape in normalColor with no stroke. The text
 * is set to white in both cases.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;

import com.example.fastplayer.MainActivity;

public final class FocusStyleListener implements View.OnFocusChangeListener {
    public final Button button;
    public final int focusedColor;
    public final float cornerRadius;
    public final int normalColor;

    public FocusStyleListener(Button button, int focusedColor, float cornerRadius, int normalColor) {
        this.button = button;
        this.focusedColor = focusedColor;
        this.cornerRadius = cornerRadius;
        this.normalColor = normalColor;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int strokeColor = hasFocus ? focusedColor : normalColor;
        // The stroke scales with the radius, so a radius of 2.5 gives a 10 px stroke while
        // focused.
        int strokeWidth = hasFocus ? (int)(4.0f * cornerRadius) : 0;
        GradientDrawable drawable = MainActivity.createRoundedBackground(cornerRadius, strokeColor, strokeWidth);
        button.setBackground(drawable);
        button.setTextColor(-1);
    }
}
