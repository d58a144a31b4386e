/*
 * Click listener for a program guide entry that forwards all its captured state to
 * MainActivity.updateProgramList. The IntRef and ObjectRef fields are shared mutable cells, so
 * changes made elsewhere after construction are seen when the click happens, while the int and
 * float fields stay fixed.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.example.fastplayer.MainActivity;

import java.text.SimpleDateFormat;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class ProgramClickListener implements View.OnClickListener {
    public final int id;
    /**
     * Read through the shared reference at click time, not copied at construction.
     */
    public final IntRef startTime;
    public final LinearLayout container;
    public final float pixelsPerMinute;
    public final ObjectRef endTime;
    public final ObjectRef nowTime;
    public final ObjectRef clock;
    public final RecyclerView recyclerView;
    public final int value;
    public final SimpleDateFormat timeFormat;
    public final ObjectRef list;

    public ProgramClickListener(float pixelsPerMinute, int id, int value, IntRef startTime, ObjectRef endTime, ObjectRef nowTime, ObjectRef clock, ObjectRef list, LinearLayout container, RecyclerView recyclerView, SimpleDateFormat timeFormat) {
        this.id = id;
        this.startTime = startTime;
        this.container = container;
        this.pixelsPerMinute = pixelsPerMinute;
        this.endTime = endTime;
        this.nowTime = nowTime;
        this.clock = clock;
        this.recyclerView = recyclerView;
        this.value = value;
        this.timeFormat = timeFormat;
        this.list = list;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Arguments go out in a different order from the constructor: pixelsPerMinute, then value,
        // then id.
        MainActivity.updateProgramList(this.pixelsPerMinute, this.value, this.id, this.startTime, this.endTime, this.nowTime, this.clock, this.list, this.container, this.recyclerView, this.timeFormat);
    }
}
