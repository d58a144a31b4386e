/*
 * Fills one row of the replay picker's channel list for an index into the shared channel list. The
 * first child shows the name, the second the archive days, and the background marks the row whose
 * index equals selectedChannel. Most fields go unused here: they are the dialog's shared state,
 * handed on to a ChannelClickListener so a click can update it. The Ref wrappers let the binder,
 * the listener and the dialog see the same mutable values.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.StreamItem;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Binds a channel row of the replay picker: name, days of archive, the selected row marked; a
 * click (ChannelClickListener) shows its archived programmes.
 */
public final class ChannelBinder implements ItemBinder {
    /**
     * Its element is read at each bind, so a replaced channel list shows up on later binds.
     */
    public final ObjectRef channels;
    public final MainActivity activity;
    /**
     * The shared selected index, compared with each row's index to pick the marked background.
     */
    public final IntRef selectedChannel;
    public final float density;
    public final int accentColor;
    public final ObjectRef channelAdapterRef;
    public final TextView channelHeader;
    public final HashMap epgCache;
    public final LinearLayout dayBar;
    public final ObjectRef programAdapterRef;
    public final TextView status;
    public final ObjectRef allPrograms;
    public final SimpleDateFormat dayFormat;
    public final ObjectRef dayKeys;
    public final HorizontalScrollView dayScroll;
    public final SimpleDateFormat labelFormat;
    public final IntRef selectedDay;
    public final ObjectRef shownPrograms;
    public final RecyclerView programList;
    public final String server;
    public final String user;
    public final String pass;
    public final AlertDialog dialog;

    /**
     * Only stores what it is given. Server, user, pass and dialog are used solely by being passed
     * to the click listener.
     */
    public ChannelBinder(ObjectRef channels, MainActivity activity, IntRef selectedChannel, float density, int accentColor, ObjectRef channelAdapterRef,
            TextView channelHeader, HashMap epgCache, LinearLayout dayBar, ObjectRef programAdapterRef, TextView status, ObjectRef allPrograms,
            SimpleDateFormat dayFormat, ObjectRef dayKeys, HorizontalScrollView dayScroll, SimpleDateFormat labelFormat, IntRef selectedDay,
            ObjectRef shownPrograms, RecyclerView programList, String server, String user, String pass, AlertDialog dialog) {
        this.channels = channels;
        this.activity = activity;
        this.selectedChannel = selectedChannel;
        this.density = density;
        this.accentColor = accentColor;
        this.channelAdapterRef = channelAdapterRef;
        this.channelHeader = channelHeader;
        this.epgCache = epgCache;
        this.dayBar = dayBar;
        this.programAdapterRef = programAdapterRef;
        this.status = status;
        this.allPrograms = allPrograms;
        this.dayFormat = dayFormat;
        this.dayKeys = dayKeys;
        this.dayScroll = dayScroll;
        this.labelFormat = labelFormat;
        this.selectedDay = selectedDay;
        this.shownPrograms = shownPrograms;
        this.programList = programList;
        this.server = server;
        this.user = user;
        this.pass = pass;
        this.dialog = dialog;
    }

    @Override
    public final Object bind(Object view, Object position) {
        // The boxed adapter index picks the channel and also becomes the listener's index.
        int index = (Integer) position;
        StreamItem channel = (StreamItem) ((List) this.channels.element).get(index);
        LinearLayout row = (LinearLayout) view;
        ((TextView) row.getChildAt(0)).setText(channel.getName());
        ((TextView) row.getChildAt(1)).setText("↺ " + channel.getTvArchiveDays() + " j");
        // The corner radius is 8 dp in pixels, e.g. 16 at density 2. The selected flag is
        // recomputed on every bind, so rebinding after selectedChannel changes moves the marking.
        row.setBackground(MainActivity.createFocusDrawable(this.accentColor, Color.parseColor("#FF1E1E1E"), index == this.selectedChannel.element, 8 * this.density));
        ((View) row).setOnClickListener(new ChannelClickListener(index, this.channels, this.selectedChannel, this.channelAdapterRef, this.channelHeader,
                this.epgCache, this.dayBar, this.programAdapterRef, this.status, this.activity, this.allPrograms, this.dayFormat, this.dayKeys,
                this.dayScroll, this.labelFormat, this.density, this.selectedDay, this.shownPrograms, this.programList, this.accentColor,
                this.server, this.user, this.pass, this.dialog));
        // The listener set above replaces the one from any earlier bind of this recycled row, so
        // it always carries the row's current index.
        return Unit.INSTANCE;
    }
}
