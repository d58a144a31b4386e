/*
 * A coroutine block holding the whole replay dialog state: credentials, channel, dialog views,
 * formats and the Ref holders shared with the dialog's other callbacks. create copies it for a new
 * completion, invoke runs that copy at once, and invokeSuspend launches loadStreamList on the IO
 * dispatcher in the activity's lifecycle scope, passing every field through unchanged. The launch
 * returns without waiting, so the load outlives this block but is cancelled when the activity's
 * lifecycle is destroyed.
 */
package unnamed;

import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.StreamItem;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.ObjectRef;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Replay picker, a channel clicked whose programmes are not cached yet (ChannelClickListener):
 * fetches its guide off the main thread (StreamListLoader.loadStreamList), keeps the archived
 * programmes already started in the dialog's cache, and shows them if the channel is still the
 * selected one (MainActivity.loadStreamListInternal).
 */
public final class PoolDispatcher extends SuspendLambda {
    public final MainActivity activity;
    public final String server;
    public final String user;
    public final String pass;
    public final StreamItem channel;
    /**
     * IntRef and ObjectRef are the holders Kotlin makes for captured vars; the same holder objects
     * reach the loader, so a value set there is seen by the dialog's other callbacks and the other
     * way round.
     */
    public final IntRef selectedChannel;
    public final int position;
    public final AlertDialog dialog;
    public final TextView status;
    /**
     * Passed by reference, so entries written to it during the load stay visible to the dialog
     * after this block ends.
     */
    public final HashMap epgCache;
    public final ObjectRef allPrograms;
    public final LinearLayout dayBar;
    public final ObjectRef programAdapterRef;
    public final SimpleDateFormat dayFormat;
    public final ObjectRef dayKeys;
    public final HorizontalScrollView dayScroll;
    public final SimpleDateFormat labelFormat;
    public final float density;
    public final IntRef selectedDay;
    public final ObjectRef shownPrograms;
    public final RecyclerView programList;
    public final int accentColor;

    /**
     * All values are stored as given; the continuation goes to SuspendLambda as this block's
     * completion.
     */
    public PoolDispatcher(MainActivity activity, String server, String user, String pass, StreamItem channel, IntRef selectedChannel, int position,
            AlertDialog dialog, TextView status, HashMap epgCache, ObjectRef allPrograms, LinearLayout dayBar, ObjectRef programAdapterRef,
            SimpleDateFormat dayFormat, ObjectRef dayKeys, HorizontalScrollView dayScroll, SimpleDateFormat labelFormat, float density,
            IntRef selectedDay, ObjectRef shownPrograms, RecyclerView programList, int accentColor, Continuation continuation) {
        super(continuation);
        this.activity = activity;
        this.server = server;
        this.user = user;
        this.pass = pass;
        this.channel = channel;
        this.selectedChannel = selectedChannel;
        this.position = position;
        this.dialog = dialog;
        this.status = status;
        this.epgCache = epgCache;
        this.allPrograms = allPrograms;
        this.dayBar = dayBar;
        this.programAdapterRef = programAdapterRef;
        this.dayFormat = dayFormat;
        this.dayKeys = dayKeys;
        this.dayScroll = dayScroll;
        this.labelFormat = labelFormat;
        this.density = density;
        this.selectedDay = selectedDay;
        this.shownPrograms = shownPrograms;
        this.programList = programList;
        this.accentColor = accentColor;
    }

    /**
     * The receiver (the scope) is ignored; each start gets a fresh instance with the same fields
     * and its own completion, so two runs share no coroutine state, only the objects the fields
     * point to.
     */
    @Override
    public final Continuation create(Continuation completion, Object receiver) {
        return new PoolDispatcher(this.activity, this.server, this.user, this.pass, this.channel, this.selectedChannel, this.position, this.dialog,
                this.status, this.epgCache, this.allPrograms, this.dayBar, this.programAdapterRef, this.dayFormat, this.dayKeys, this.dayScroll,
                this.labelFormat, this.density, this.selectedDay, this.shownPrograms, this.programList, this.accentColor, completion);
    }

    /**
     * invokeSuspend runs directly on the caller's thread and never suspends, so its result is
     * dropped and Unit returned.
     */
    @Override
    public final Object invoke(Object scope, Object continuation) {
        ((PoolDispatcher) create((Continuation) continuation, scope)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    /**
     * result is ignored. The Job from launch is not kept, so only the lifecycle scope can cancel
     * the load.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        // The guide is fetched on the IO dispatcher; loadStreamList hands it to the main thread.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) ->
                StreamListLoaderKt.loadStreamList(this.activity, this.server, this.user, this.pass, this.channel, this.selectedChannel, this.position,
                        this.dialog, this.status, this.epgCache, this.allPrograms, this.dayBar, this.programAdapterRef, this.dayFormat, this.dayKeys,
                        this.dayScroll, this.labelFormat, this.density, this.selectedDay, this.shownPrograms, this.programList, this.accentColor,
                        (Continuation) continuation));
        // Returns Unit at once, before the guide has arrived.
        return Unit.INSTANCE;
    }
}
