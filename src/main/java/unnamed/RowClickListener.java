/*
 * Click listener for one category row. It forwards its captured position, selection holders,
 * RecyclerView, title and item list to MainActivity.selectCategory, and it does not use the
 * clicked view.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.fastplayer.MainActivity;

import java.util.ArrayList;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class RowClickListener implements View.OnClickListener {
    public final int position;
    /**
     * Kotlin Ref boxes: the listener holds the box, not the value, so whatever selectCategory
     * writes through them is read by any code holding the same boxes.
     */
    public final IntRef primarySelector;
    public final ObjectRef primaryState;
    public final IntRef secondarySelector;
    public final MainActivity activity;
    public final String title;
    public final ArrayList items;
    public final ObjectRef secondaryState;
    public final ObjectRef tertiaryState;
    public final RecyclerView recyclerView;

    public RowClickListener(int i, IntRef intHolder, IntRef intHolder2, ObjectRef objectHolder, ObjectRef objectHolder2, ObjectRef objectHolder3, RecyclerView recyclerView, MainActivity mainActivity, String str, ArrayList arrayList) {
        this.position = i;
        this.primarySelector = intHolder;
        this.primaryState = objectHolder;
        this.secondarySelector = intHolder2;
        this.activity = mainActivity;
        this.title = str;
        this.items = arrayList;
        this.secondaryState = objectHolder2;
        this.tertiaryState = objectHolder3;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onClick(View view) {
        ObjectRef objectHolder = this.tertiaryState;
        RecyclerView recyclerView = this.recyclerView;
        // Both int selectors come before the three object states, matching the constructor's
        // parameter order rather than the field order.
        MainActivity.selectCategory(this.position, this.primarySelector, this.secondarySelector, this.primaryState, this.secondaryState, objectHolder, recyclerView, this.activity, this.title, this.items);
    }
}
