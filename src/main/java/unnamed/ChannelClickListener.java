/*
 * Handles a tap on one channel in a list of streams. It marks the channel as selected, redraws the
 * old and new rows, shows the channel name, and then fills the program guide. When epgCache
 * already holds programs for the channel id, they go straight to MainActivity.showPrograms.
 * Otherwise the day bar and program list are cleared, a loading message is shown, and a
 * PoolDispatcher coroutine is launched on the main dispatcher in the activity's lifecycle scope.
 * Views, formats and adapters are shared with other code through the ObjectRef and IntRef cells,
 * so both adapters must be set in their holders before any click.
 */
package unnamed;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.StreamItem;
import com.fastplayer.tv.R;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.ObjectRef;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Holds everything the click handler and the load coroutine need. The position is fixed for each
 * listener, while the holders let it see the current channel list and adapters.
 */
public final class ChannelClickListener implements View.OnClickListener {
    public final int position;
    public final ObjectRef channelsHolder;
    public final IntRef selectedChannel;
    public final ObjectRef channelAdapterHolder;
    public final TextView channelNameView;
    public final HashMap epgCache;
    public final LinearLayout dayBar;
    public final ObjectRef programAdapterHolder;
    public final TextView statusView;
    public final MainActivity activity;
    public final ObjectRef programsHolder;
    public final SimpleDateFormat dayFormat;
    public final ObjectRef dayButtonsHolder;
    public final HorizontalScrollView dayScroll;
    public final SimpleDateFormat timeFormat;
    public final float density;
    public final IntRef selectedDay;
    public final ObjectRef selectionHolder;
    public final RecyclerView programList;
    public final int accentColor;
    public final String host;
    public final String username;
    public final String password;
    public final AlertDialog replayContext;

    public ChannelClickListener(int position, ObjectRef channelsHolder, IntRef selectedChannel, ObjectRef channelAdapterHolder,
            TextView channelNameView, HashMap epgCache, LinearLayout dayBar, ObjectRef programAdapterHolder, TextView statusView,
            MainActivity activity, ObjectRef programsHolder, SimpleDateFormat dayFormat, ObjectRef dayButtonsHolder,
            HorizontalScrollView dayScroll, SimpleDateFormat timeFormat, float density, IntRef selectedDay,
            ObjectRef selectionHolder, RecyclerView programList, int accentColor, String host, String username,
            String password, AlertDialog replayContext) {
        this.position = position;
        this.channelsHolder = channelsHolder;
        this.selectedChannel = selectedChannel;
        this.channelAdapterHolder = channelAdapterHolder;
        this.channelNameView = channelNameView;
        this.epgCache = epgCache;
        this.dayBar = dayBar;
        this.programAdapterHolder = programAdapterHolder;
        this.statusView = statusView;
        this.activity = activity;
        this.programsHolder = programsHolder;
        this.dayFormat = dayFormat;
        this.dayButtonsHolder = dayButtonsHolder;
        this.dayScroll = dayScroll;
        this.timeFormat = timeFormat;
        this.density = density;
        this.selectedDay = selectedDay;
        this.selectionHolder = selectionHolder;
        this.programList = programList;
        this.accentColor = accentColor;
        this.host = host;
        this.username = username;
        this.password = password;
        this.replayContext = replayContext;
    }

    @Override
    public final void onClick(final View view) {
        final List channels = (List) this.channelsHolder.element;
        final int position = this.position;
        // getOrNull returns null for an out-of-range index, so a tap on a row that no longer
        // exists after the list shrank is ignored.
        final StreamItem item = (StreamItem) CollectionsKt.getOrNull(channels, position);
        if (item == null) {
            return;
        }
        final IntRef selected = this.selectedChannel;
        // The previous index is kept so that only the old and new rows are redrawn, not the whole
        // list.
        final int previous = selected.element;
        selected.element = position;
        final ObjectRef adapterHolder = this.channelAdapterHolder;
        // A negative previous value means no channel was selected yet, so there is no old row to
        // refresh.
        if (previous >= 0) {
            Object adapter = adapterHolder.element;
            // This check fails, naming chAdapter, when the channel adapter has not been placed in
            // its holder yet.
            if (adapter == null) {
                Checks.throwUninitializedProperty("chAdapter");
                throw null;
            }
            ((ItemAdapter) adapter).notifyItemChanged(previous);
        }
        Object adapter = adapterHolder.element;
        if (adapter == null) {
            Checks.throwUninitializedProperty("chAdapter");
            throw null;
        }
        ((ItemAdapter) adapter).notifyItemChanged(position);
        channelNameView.setText(item.getName());
        // The cache is keyed by channel id. A missing key and a cached null both lead to a fresh
        // load.
        final List programs = (List) epgCache.get(item.getId());
        // EPG của kênh đã có trong bộ nhớ đệm: hiển thị ngay
        if (programs != null) {
            MainActivity.showPrograms(programsHolder, dayBar, statusView, activity, programAdapterHolder, dayFormat,
                    dayButtonsHolder, dayScroll, timeFormat, density, selectedDay, selectionHolder, programList,
                    accentColor, programs);
            return;
        }
        // Clearing first keeps the previous channel's days and programs from showing while the new
        // guide loads.
        dayBar.removeAllViews();
        final Object programAdapter = programAdapterHolder.element;
        if (programAdapter == null) {
            Checks.throwUninitializedProperty("progAdapter");
            throw null;
        }
        final ItemAdapter itemAdapter = (ItemAdapter) programAdapter;
        // Setting itemCount to 0 before notifyDataSetChanged empties the visible list without
        // changing programsHolder.
        itemAdapter.itemCount = 0;
        itemAdapter.notifyDataSetChanged();
        statusView.setText(activity.getString(R.string.replay_loading));
        // 0 is View.VISIBLE, which shows the loading text.
        statusView.setVisibility(0);
        // Chưa có EPG: tải trong coroutine gắn với vòng đời của activity
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getMain(), CoroutineStart.DEFAULT, new PoolDispatcher(activity, host, username, password, item, selected, position, replayContext,
                        statusView, epgCache, programsHolder, dayBar, programAdapterHolder, dayFormat, dayButtonsHolder,
                        dayScroll, timeFormat, density, selectedDay, selectionHolder, programList, accentColor, null));
    }
}
