/*
 * Builds an empty, focusable and clickable programme cell for a RecyclerView each time it is
 * invoked: a vertical LinearLayout holding three TextViews for the time range, the title and the
 * state, in that order. ProgramBinder finds them by child index 0, 1 and 2, so the order of the
 * addView calls must stay as it is.
 */
package unnamed;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.fastplayer.MainActivity;

import kotlin.jvm.functions.Function0;

/**
 * The view factory of a programme cell (replay picker and guide): a vertical LinearLayout of its
 * times, its title and its state, which ProgramBinder fills.
 */
public final class ProgramRenderer implements Function0 {
    public final MainActivity activity;
    public final float density;
    public final int accentColor;

    public ProgramRenderer(MainActivity activity, float density, int accentColor) {
        this.activity = activity;
        this.density = density;
        this.accentColor = accentColor;
    }

    @Override
    public final Object invoke() {
        LinearLayout cell = new LinearLayout(this.activity);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setFocusable(true);
        cell.setClickable(true);
        // Sizes are in dp scaled by density; at density 2.0 the padding is 20 px and the margin 8
        // px.
        int pad = (int) (10 * this.density);
        cell.setPadding(pad, pad, pad, pad);
        // RecyclerView layout params, since the cell goes into a RecyclerView and fills its width.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = (int) (4 * this.density);
        lp.setMargins(margin, margin, margin, margin);
        cell.setLayoutParams(lp);
        cell.setBackground(MainActivity.createFocusDrawable(this.accentColor, 0xFF1E1E1E, false, 8 * this.density));
        TextView time = new TextView(this.activity);
        time.setTextColor(0xFFBBBBBB);
        time.setTextSize(12f);
        cell.addView(time);
        TextView title = new TextView(this.activity);
        title.setTextColor(0xFFFFFFFF);
        title.setTextSize(15f);
        // Long titles stop at two lines with a trailing ellipsis.
        title.setMaxLines(2);
        title.setEllipsize(TextUtils.TruncateAt.END);
        cell.addView(title);
        TextView state = new TextView(this.activity);
        state.setTextColor(this.accentColor);
        state.setTextSize(12f);
        cell.addView(state);
        return cell;
    }
}
