/*
 * Multiple-choice list adapter that restyles each row ArrayAdapter builds. Rows get white text,
 * check marks tinted with the given colours, and a rounded, outlined surface highlight while
 * selected or focused.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;

public final class CheckableListAdapter extends ArrayAdapter
{
    public final ColorStateList textColors;
    /**
     * Multiplier from dp to pixels: density 2.0 gives a 20 px corner radius and a 4 px stroke.
     */
    public final float density;
    public final Context context;

    public CheckableListAdapter(Context ctx, ArrayList items, ColorStateList textColors, float density)
    {
        super(ctx, android.R.layout.simple_list_item_multiple_choice, items);
        this.context = ctx;
        this.textColors = textColors;
        this.density = density;
    }

    @Override
    public final View getView(int pos, View convertView, ViewGroup parent) {
        View v = super.getView(pos, convertView, parent);
        v.getClass();
        // Rows that are not CheckedTextView are returned unstyled.
        CheckedTextView ctv = v instanceof CheckedTextView ? (CheckedTextView)v : null;
        if(ctv != null) {
            // -1 is opaque white as an ARGB int.
            ctv.setTextColor(-1);
            ctv.setCheckMarkTintList(this.textColors);
            // Rounded, outlined background shown while the row is selected or focused
            GradientDrawable sel = new GradientDrawable();
            sel.setCornerRadius(10F * this.density);
            sel.setColor(ThemeColors.surfaceColor(this.context));
            // The int cast truncates, so density 1.75 gives 3.5 and a 3 px stroke.
            sel.setStroke((int)(density * 2F), -1);
            StateListDrawable sld = new StateListDrawable();
            sld.addState(new int[]{android.R.attr.state_selected}, sel);
            sld.addState(new int[]{android.R.attr.state_focused}, sel);
            // The empty state set matches every state, so it must be added last. Added earlier, it
            // would win over selected and focused, and the highlight would never show.
            sld.addState(new int[0], new ColorDrawable(0));
            ctv.setBackground(sld);
        }

        return v;
    }
}
