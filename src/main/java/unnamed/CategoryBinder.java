/*
 * Binds one category row of a RecyclerView list. Each row view is a LinearLayout whose first two
 * children are TextViews, filled from the Triple at the bound position in the shared items list:
 * the second element is the label and the third is a number. The row is drawn as focused when its
 * position equals the shared selection IntRef. A RowClickListener, built from the same shared
 * references, handles clicks on the row. The IntRef and ObjectRef holders are shared mutable
 * cells, so a change made by the click handler shows up the next time a row is bound.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.fastplayer.MainActivity;

import java.util.ArrayList;
import java.util.List;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class CategoryBinder implements ItemBinder {
    public final ArrayList items;
    public final MainActivity activity;
    public final String category;
    public final float density;
    public final IntRef selection;
    public final IntRef secondSelection;
    public final ObjectRef titleHolder;
    public final ObjectRef listHolder;
    public final ObjectRef gridHolder;
    public final RecyclerView recyclerView;
    public final int backgroundKind;

    public CategoryBinder(final ArrayList items, final IntRef selection, final float density, final int backgroundKind, final ObjectRef titleHolder, final IntRef secondSelection, final MainActivity activity, final String category, final ObjectRef listHolder, final ObjectRef gridHolder, final RecyclerView recyclerView) {
        this.items = items;
        this.selection = selection;
        this.density = density;
        this.backgroundKind = backgroundKind;
        this.titleHolder = titleHolder;
        this.secondSelection = secondSelection;
        this.activity = activity;
        this.category = category;
        this.listHolder = listHolder;
        this.gridHolder = gridHolder;
        this.recyclerView = recyclerView;
    }

    @Override
    public final Object bind(final Object view, final Object position) {
        final View view2 = (View) view;
        final int viewType = (Integer) position;
        final ArrayList arrayList = this.items;
        final IntRef intRef = this.selection;
        final float density = this.density;
        final int backgroundKind = this.backgroundKind;
        final ObjectRef objectRef = this.titleHolder;
        final IntRef intRef2 = this.secondSelection;
        final MainActivity activity = this.activity;
        final String category = this.category;
        final ObjectRef listHolder = this.listHolder;
        final ObjectRef gridHolder = this.gridHolder;
        final RecyclerView recyclerView = this.recyclerView;
        // A position past the end of items throws IndexOutOfBoundsException; the first element of
        // the Triple is not used here.
        final Triple channelEntry = (Triple) arrayList.get(viewType);
        final String group = (String) channelEntry.getSecond();
        final int intValue = ((Number) channelEntry.getThird()).intValue();
        final LinearLayout linearLayout = (LinearLayout) view2;
        // The casts assume the row layout has TextViews at child indexes 0 and 1; any other layout
        // fails with ClassCastException.
        final View childAt = linearLayout.getChildAt(0);
        ((TextView) childAt).setText(group);
        final View childAt2 = linearLayout.getChildAt(1);
        ((TextView) childAt2).setText(String.valueOf(intValue));
        // The selection is read only at bind time, so a row's focus look changes only when the
        // adapter rebinds that row.
        final boolean focused = viewType == intRef.element;
        // The corner radius is 8 dp converted to pixels; for example, density 2.0 gives 16 px.
        linearLayout.setBackground(MainActivity.createFocusDrawable(backgroundKind, Color.parseColor("#FF1E1E1E"), focused, density * 8.0f));
        // A new listener is created on every bind so that it captures this row's current position.
        view2.setOnClickListener(new RowClickListener(viewType, intRef, intRef2, objectRef, listHolder, gridHolder, recyclerView, activity, category, arrayList));
        return Unit.INSTANCE;
    }
}
