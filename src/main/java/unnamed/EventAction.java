/*
 * Dispatches one of several callbacks from a single object, with the byte passed to the
 * constructor choosing the branch and the two captured objects cast to whatever that branch needs.
 * invoke(Object) forwards an event time and payload to an AnalyticsListener. accept forwards a
 * load event to a MediaSourceEventListener. execute queries or deletes rows in a ContentLoader's
 * event database. The two-argument invoke handles dialog choices for MainActivity, and
 * getDecoderInfos wraps another codec selector. The id must match the interface the object is used
 * through, or the casts throw ClassCastException.
 */
package unnamed;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.CategoryItem;
import com.example.fastplayer.models.PlaylistProfile;
import com.fastplayer.tv.R;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

/**
 * Multi-purpose callback; {@link #id} selects the behaviour, while {@link #actual} and
 * {@link #value} hold the captured arguments.
 */
public final class EventAction implements ListenerSet.Event, MediaCodecSelector, Function2, Consumer, SynchronizationGuard.CriticalSection {
    /**
     * Selects the branch. In invoke(Object), values 0 to 9 each name one callback and any other
     * value reaches onAudioTrackInitialized. execute tests only for 15, and the two-argument
     * invoke tests only for 12.
     */
    public final byte id;
    /**
     * First captured argument. Its runtime type depends on the entry point: EventTime,
     * EventDispatcher, ContentLoader, MainActivity or MediaCodecSelector.
     */
    public final Object actual;
    /**
     * Second captured argument: the event payload, id list, transport context, dialog subject or
     * codec options.
     */
    public final Object value;

    /**
     * The arguments arrive as (actual, value, id), so the byte comes last even though it decides
     * how the other two are read.
     */
    public EventAction(Object actual, Object argumentIndexMinusOne, byte variantId) {
        this.id = variantId;
        this.actual = actual;
        this.value = argumentIndexMinusOne;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void invoke(Object listener) {
        // Each case casts value to the parameter type of one AnalyticsListener method, so a
        // payload of the wrong type fails here at the cast.
        switch (id) {
            case 0:
                ((AnalyticsListener) listener).onTrackSelectionParametersChanged(
                        (AnalyticsListener.EventTime) actual, (TrackSelectionParameters) value);
                return;
            case 1:
                ((AnalyticsListener) listener).onAudioSinkError(
                        (AnalyticsListener.EventTime) actual, (Exception) value);
                return;
            case 2:
                ((AnalyticsListener) listener).onAudioAttributesChanged(
                        (AnalyticsListener.EventTime) actual, (AudioAttributes) value);
                return;
            case 3:
                ((AnalyticsListener) listener).onTracksChanged(
                        (AnalyticsListener.EventTime) actual, (Tracks) value);
                return;
            // Ids 4 and 8 both call onCues but pick different overloads: a List here and a
            // CueGroup under id 8.
            case 4:
                ((AnalyticsListener) listener).onCues(
                        (AnalyticsListener.EventTime) actual, (List) value);
                return;
            case 5:
                ((AnalyticsListener) listener).onPlayerError(
                        (AnalyticsListener.EventTime) actual, (PlaybackException) value);
                return;
            case 6:
                ((AnalyticsListener) listener).onDeviceInfoChanged(
                        (AnalyticsListener.EventTime) actual, (DeviceInfo) value);
                return;
            case 7:
                ((AnalyticsListener) listener).onVideoDisabled(
                        (AnalyticsListener.EventTime) actual, (DecoderCounters) value);
                return;
            case 8:
                ((AnalyticsListener) listener).onCues(
                        (AnalyticsListener.EventTime) actual, (CueGroup) value);
                return;
            case 9:
                ((AnalyticsListener) listener).onDownstreamFormatChanged(
                        (AnalyticsListener.EventTime) actual, (MediaLoadData) value);
                return;
            // Catch-all branch: an id with no matching case, for example 10, ends up calling
            // onAudioTrackInitialized.
            default:
                ((AnalyticsListener) listener).onAudioTrackInitialized(
                        (AnalyticsListener.EventTime) actual, (AudioSink.AudioTrackConfig) value);
                return;
        }
    }

    /**
     * Reads windowIndex and mediaPeriodId from the dispatcher in actual at call time and pairs
     * them with the MediaLoadData in value.
     */
    @Override
    public void accept(Object listener) {
        ((MediaSourceEventListener) listener).onDownstreamFormatChanged(
                ((MediaSourceEventListener.EventDispatcher) actual).windowIndex, ((MediaSourceEventListener.EventDispatcher) actual).mediaPeriodId,
                (MediaLoadData) value);
    }

    @Override
    public Object execute() {
        byte idByte = id;
        Object valueObj = value;
        ContentLoader outer = (ContentLoader) actual;
        // Any id other than 15 treats value as an Iterable of event ids to delete.
        if (idByte != 15) {
            // Deletes the events with the given ids.
            Iterable ids = (Iterable) valueObj;
            EventStore store = outer.eventStore;
            // Fails fast with a NullPointerException if the loader has no store.
            store.getClass();
            // An empty iterable skips the statement entirely, so no DELETE is built with nothing
            // after "in ".
            if (ids.iterator().hasNext()) {
                // The IN-clause text comes from EventStore.joinIds and is appended directly after
                // "in ".
                String inClause = EventStore.joinIds(ids);
                String sql = "DELETE FROM events WHERE _id in ".concat(inClause);
                store.getDatabase().compileStatement(sql).execute();
            }
            return null;
        }
        // Reports whether any event is stored for the given context.
        TransportContext transportContext = (TransportContext) valueObj;
        EventStore store = outer.eventStore;
        SQLiteDatabase db = store.getDatabase();
        // The context lookup and the row query run in one transaction. If an exception skips
        // setTransactionSuccessful, endTransaction in the finally block rolls the transaction
        // back.
        db.beginTransaction();
        try {
            Long contextId = EventStore.findContextId(db, transportContext);
            // With no stored context there can be no events, so the method answers false and still
            // commits the transaction.
            if (contextId == null) {
                Boolean result = false;
                db.setTransactionSuccessful();
                return result;
            }
            String[] args = {contextId.toString()};
            // LIMIT 1 stops after the first matching row, because only whether a row exists
            // matters.
            Cursor cursor = store.getDatabase().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", args);
            Boolean result;
            try {
                // moveToNext is true exactly when the query returned at least one row.
                result = cursor.moveToNext();
            } finally {
                cursor.close();
            }
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public Object invoke(Object first, Object second) {
        byte idByte = id;
        Object valueObj = value;
        MainActivity outer = (MainActivity) actual;
        switch (idByte) {
            case 12: {
                PlaylistProfile profile = (PlaylistProfile) valueObj;
                DialogInterface dialog = (DialogInterface) first;
                // Unboxes the clicked item index; a null second argument would throw here.
                int which = (Integer) second;
                dialog.getClass();
                // Only item 0 applies the profile. The dialog is dismissed for every choice.
                if (which == 0) outer.applyProfile(profile);
                dialog.dismiss();
                return Unit.INSTANCE;
            }
            default: {
                CategoryItem category = (CategoryItem) valueObj;
                DialogInterface dialog = (DialogInterface) first;
                int which = (Integer) second;
                dialog.getClass();
                dialog.dismiss();
                // The dialog is already dismissed before this switch, so the menu closes even for
                // an index with no case.
                switch (which) {
                    case 0:
                        // Item 0 records the category id as the pending move target and shows the
                        // move hint.
                        outer.categoryOrderKey = category.getId();
                        ToastHelper.show(outer, R.string.cat_move_hint, outer, 1);
                        break;
                    case 1:
                    case 2:
                        // Item 1 stores "az" and item 2 stores an empty string under the
                        // live-category sort key. Because apply updates the in-memory preferences
                        // at once, mergeLiveCategories sees the new value.
                        outer.getSharedPreferences("FastPlayerPrefs", 0).edit()
                                .putString(outer.liveCategorySortKey(), which == 1 ? "az" : "")
                                .apply();
                        outer.mergeLiveCategories();
                        break;
                    case 3: {
                        // Looks up the stored original name by category id and falls back to the
                        // current name when there is no entry.
                        String originalName = (String) outer.originalCategoryNames.get(category.getId());
                        if (originalName == null) originalName = category.getName();
                        String title = outer.getString(R.string.cat_rename_title);
                        title.getClass();
                        outer.showRenameDialog(title, category.getName(), originalName,
                                new RenameAction(outer, category, (byte) 0));
                        break;
                    }
                    case 4:
                        // Item 4 records the category as recent.
                        outer.recordRecentCategory(category);
                        break;
                    case 5:
                        // Item 5 asks for confirmation first; the deletion is left to
                        // ConfirmAction.
                        outer.confirmDeletePlaylist(category.getName(),
                                new ConfirmAction(outer, category, (byte) 1));
                        break;
                }
                // Returns Unit.INSTANCE to satisfy Kotlin's Function2 result.
                return Unit.INSTANCE;
            }
        }
    }

    @Override
    public List getDecoderInfos(String mimeType, boolean secure, boolean tunneling)
            throws MediaCodecUtil.DecoderQueryException {
        // Wraps another selector: actual supplies the decoder list and value carries the options.
        MediaCodecSelector outer = (MediaCodecSelector) actual;
        CodecOptions opts = (CodecOptions) value;
        mimeType.getClass();
        List<MediaCodecInfo> decoders = outer.getDecoderInfos(mimeType, secure, tunneling);
        decoders.getClass();
        // Filtering happens only when the options are enabled and the MIME type is exactly
        // "video/hevc". For "video/avc" the delegate's list is returned unchanged.
        if (opts.enabled && mimeType.equals("video/hevc")) {
            // CollectionsKt.filter returns a new list of the decoders accepted by ParentFilter
            // variant 6.
            return CollectionsKt.filter(decoders, new ParentFilter((byte) 6));
        }
        return decoders;
    }
}
