/*
 * Holds the arguments of one deferred callback in fields and replays them when a listener set, an
 * event dispatcher or a Kotlin dialog handler calls it. On the ListenerSet path, kind 0 sends a
 * position discontinuity and any other kind sends a load-started event, each in its old form first
 * and then its new form. The Consumer path sends onLoadStarted to a MediaSourceEventListener,
 * using the dispatcher's window index and period id. The two-argument path handles a text size
 * choice. The fields are untyped, so each path casts them and relies on the constructor call that
 * filled them.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.media3.common.Player;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import com.example.fastplayer.MainActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LoadEventDispatch implements ListenerSet.Event, Function2, Consumer {
    public final byte kind;
    public final Object owner;
    /**
     * The int argument of the replayed callback: the discontinuity's int for kind 0, the extra int
     * of the load-started callbacks, or the stored text size in the dialog handler.
     */
    public final int selectedIndex;
    public final Object info;
    public final Object data;

    /**
     * Load-started constructor; it takes the int fourth, while the other constructor takes it
     * second.
     */
    public LoadEventDispatch(Object object, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int i, byte kind) {
        this.kind = kind;
        this.owner = object;
        this.info = loadEventInfo;
        this.data = mediaLoadData;
        this.selectedIndex = i;
    }

    @Override // androidx.media3.common.util.Consumer
    public void accept(Object obj) {
        ((MediaSourceEventListener) obj).onLoadStarted(((MediaSourceEventListener.EventDispatcher) this.owner).windowIndex, ((MediaSourceEventListener.EventDispatcher) this.owner).mediaPeriodId, (LoadEventInfo) this.info, (MediaLoadData) this.data, this.selectedIndex);
    }

    /**
     * General constructor with the order owner, int, info, data, kind.
     */
    public LoadEventDispatch(Object obj, int i, Object obj2, Object obj3, byte b) {
        this.kind = b;
        this.owner = obj;
        this.selectedIndex = i;
        this.info = obj2;
        this.data = obj3;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    @SuppressWarnings("deprecation")
    public void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.owner;
                Player.PositionInfo positionInfo = (Player.PositionInfo) this.info;
                Player.PositionInfo positionInfo2 = (Player.PositionInfo) this.data;
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                // Both forms of the callback are sent, the old one first, as media3 does.
                analyticsListener.onPositionDiscontinuity(eventTime, this.selectedIndex);
                analyticsListener.onPositionDiscontinuity(eventTime, positionInfo, positionInfo2, this.selectedIndex);
                return;
            default:
                ((AnalyticsListener) obj).onLoadStarted((AnalyticsListener.EventTime) this.owner, (LoadEventInfo) this.info, (MediaLoadData) this.data);
                ((AnalyticsListener) obj).onLoadStarted((AnalyticsListener.EventTime) this.owner, (LoadEventInfo) this.info, (MediaLoadData) this.data, this.selectedIndex);
                return;
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        // Dialog choice callback. obj2 is the clicked row, which indexes listTextSizePercents, and
        // selectedIndex holds the value currently stored.
        MainActivity activity = (MainActivity) this.owner;
        SharedPreferences sharedPreferences = (SharedPreferences) this.info;
        String str = (String) this.data;
        DialogInterface dialogInterface = (DialogInterface) obj;
        int intValue = (Integer) obj2;
        // getClass only forces a NullPointerException if the dialog is null, before it is
        // dismissed.
        dialogInterface.getClass();
        dialogInterface.dismiss();
        List list2 = activity.listTextSizePercents;
        // Compares the picked row's value with the stored one, so picking the current size only
        // closes the dialog. For example, stored 100 and row value 120 saves 120 under the given
        // key and recreates the activity.
        if (((Number) list2.get(intValue)).intValue() != this.selectedIndex) {
            sharedPreferences.edit().putInt(str, ((Number) list2.get(intValue)).intValue()).apply();
            activity.recreate();
        }
        return Unit.INSTANCE;
    }
}
