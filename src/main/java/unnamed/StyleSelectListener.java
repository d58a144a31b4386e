/*
 * Keeps three untyped fields and a kind byte so that one object can serve as a media listener
 * event, a database transaction, a stored-event callback or a Kotlin dialog-choice handler. accept
 * replays ads-loader or upstream-discarded events. apply runs inside an EventStore transaction: it
 * inserts one event for kind 12, reads events from a cursor for kind 13, or builds a metrics
 * snapshot from dropped-event counts for other kinds. persistEvent logs the event, stores it
 * through a kind 12 transaction and schedules upload work. invoke handles MainActivity's
 * preference, profile and category dialogs. Each path casts the fields to the types its
 * constructor call stored, so the kind and the constructor must match.
 */
package unnamed;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.media3.common.AdViewProvider;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.hls.HlsInterstitialsAdsLoader;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;
import androidx.recyclerview.widget.RecyclerView;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.CategoryItem;
import com.fastplayer.tv.R;
import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.datatransport.runtime.util.PriorityMapping;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class StyleSelectListener implements Transaction, Consumer, Function2, EventStoreCallback {
    /**
     * Selects the branch in accept, apply and invoke; each method sends every kind it does not
     * list to its default branch.
     */
    public final byte kind;
    public final Object store;
    public final Object extra;
    public final Object transport;

    /**
     * Puts the second argument in extra and the third in transport; the other constructor stores
     * them the other way round.
     */
    public StyleSelectListener(EventStore eventStore, Object obj, TransportContext transportContext, byte kind) {
        this.kind = kind;
        this.store = eventStore;
        this.extra = obj;
        this.transport = transportContext;
    }

    @Override // androidx.media3.common.util.Consumer
    public void accept(Object obj) {
        byte b = this.kind;
        Object obj2 = this.extra;
        Object obj3 = this.transport;
        Object obj4 = this.store;
        switch (b) {
            // Reports the new content timeline with the source's media item. transport is passed
            // through as the second argument, and extra must be a Timeline.
            case 2:
                ((HlsInterstitialsAdsLoader.Listener) obj).onContentTimelineChanged(((AdsMediaSource) obj4).getMediaItem(), obj3, (Timeline) obj2);
                return;
            case 3:
                ((HlsInterstitialsAdsLoader.Listener) obj).onStart((MediaItem) obj4, obj3, (AdViewProvider) obj2);
                return;
            // Any other kind sends upstream-discarded with the dispatcher's window index, the
            // period id from transport and the load data from extra.
            default:
                ((MediaSourceEventListener) obj).onUpstreamDiscarded(((MediaSourceEventListener.EventDispatcher) obj4).windowIndex, (MediaSource.MediaPeriodId) obj3, (MediaLoadData) obj2);
                return;
        }
    }

    @Override // unnamed.Transaction
    public Object apply(Object obj) {
        byte b = this.kind;
        // CACHE_FULL serves both the size-limit drop below and stored reason code 2 in the metrics
        // branch.
        RetryReason retryReason = RetryReason.CACHE_FULL;
        Object obj2 = this.extra;
        Object obj3 = this.transport;
        Object obj4 = this.store;
        switch (b) {
            case 12:
                EventStore eventStore = (EventStore) obj4;
                EventRecord eventRecord = (EventRecord) obj2;
                EncodedPayload eventPayload = eventRecord.payload;
                String str = eventRecord.transportName;
                TransportContext transportContext = (TransportContext) obj3;
                SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
                int i = 0;
                // Database size is page count times page size; for example, 1000 pages of 4096
                // bytes gives 4,096,000 bytes.
                long simpleQueryForLong = eventStore.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong() * eventStore.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong();
                EventStoreConfig eventStoreConfig = eventStore.config;
                // At or above the configured cap, nothing is written. One drop is counted under
                // CACHE_FULL for the event's transport name, and -1 is returned in place of a row
                // id.
                if (simpleQueryForLong >= eventStoreConfig.maxStorageSizeInBytes) {
                    eventStore.recordDroppedEvents(1L, retryReason, str);
                    return -1L;
                }
                // Reuses the context's existing row. Otherwise it inserts one with priority as an
                // int, next_request_ms 0, and Base64 extras only when the context carries a
                // payload.
                Long contextId = EventStore.findContextId(sQLiteDatabase, transportContext);
                long j;
                if (contextId != null) {
                    j = contextId.longValue();
                } else {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("backend_name", transportContext.name);
                    contentValues.put("priority", Integer.valueOf(PriorityMapping.toInt(transportContext.priority)));
                    contentValues.put("next_request_ms", 0);
                    byte[] bArr = transportContext.payload;
                    if (bArr != null) {
                        contentValues.put("extras", Base64.encodeToString(bArr, 0));
                    }
                    // SQLiteDatabase.insert returns the new row id, which becomes the event's
                    // context_id.
                    j = sQLiteDatabase.insert("transport_contexts", null, contentValues);
                }
                byte[] bArr2 = eventPayload.getBytes();
                // Payloads of at most maxBlobByteSizePerRow bytes go in the events row. Larger
                // ones leave an empty blob there and have inline set to false.
                boolean z = bArr2.length <= eventStoreConfig.maxBlobByteSizePerRow;
                ContentValues contentValues2 = new ContentValues();
                contentValues2.put("context_id", Long.valueOf(j));
                contentValues2.put("transport_name", str);
                contentValues2.put("timestamp_ms", Long.valueOf(eventRecord.eventMillis));
                contentValues2.put("uptime_ms", Long.valueOf(eventRecord.uptimeMillis));
                contentValues2.put("payload_encoding", eventPayload.getEncoding().getName());
                contentValues2.put("code", eventRecord.code);
                contentValues2.put("num_attempts", 0);
                contentValues2.put("inline", Boolean.valueOf(z));
                contentValues2.put("payload", z ? bArr2 : new byte[0]);
                long insert = sQLiteDatabase.insert("events", null, contentValues2);
                if (!z) {
                    // payloads too big to inline are stored in numbered chunks
                    int i2 = eventStoreConfig.maxBlobByteSizePerRow;
                    // The chunk count rounds up. For example, 250 bytes with a limit of 100 gives
                    // 3 chunks holding bytes 0-99, 100-199 and 200-249, with sequence_num 1 to 3;
                    // the min call cuts the last chunk at the array end.
                    int ceil = (int) Math.ceil((double) bArr2.length / i2);
                    while (i < ceil) {
                        int i3 = i + 1;
                        byte[] copyOfRange = Arrays.copyOfRange(bArr2, i * i2, Math.min(i3 * i2, bArr2.length));
                        ContentValues contentValues3 = new ContentValues();
                        contentValues3.put("event_id", Long.valueOf(insert));
                        contentValues3.put("sequence_num", Integer.valueOf(i3));
                        contentValues3.put("bytes", copyOfRange);
                        sQLiteDatabase.insert("event_payloads", null, contentValues3);
                        i = i3;
                    }
                }
                // Each metadata entry becomes one event_metadata row tied to the new event id.
                for (Iterator iterator = Collections.unmodifiableMap(eventRecord.metadata).entrySet().iterator(); iterator.hasNext();) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    ContentValues contentValues4 = new ContentValues();
                    contentValues4.put("event_id", Long.valueOf(insert));
                    contentValues4.put("name", (String) entry.getKey());
                    contentValues4.put("value", (String) entry.getValue());
                    sQLiteDatabase.insert("event_metadata", null, contentValues4);
                }
                // Returns the events row id, which persistEvent unboxes.
                return Long.valueOf(insert);
            case 13:
                EventStore eventStore2 = (EventStore) obj4;
                // Results are appended to the caller's list. Cursor columns are read by position:
                // 0 row id, 1 transport name, 2 event time, 3 uptime, 4 encoding, 5 inline
                // payload, 6 code, 7 inline flag.
                ArrayList arrayList = (ArrayList) obj2;
                TransportContext transportContext2 = (TransportContext) obj3;
                Cursor cursor = (Cursor) obj;
                eventStore2.getClass();
                while (cursor.moveToNext()) {
                    long j2 = cursor.getLong(0);
                    boolean z2 = cursor.getInt(7) != 0;
                    EventBuilder eventBuilder = new EventBuilder();
                    eventBuilder.metadata = new HashMap();
                    String string = cursor.getString(1);
                    // A null transport name throws, as the event builder's null check does.
                    if (string == null) {
                        throw new NullPointerException("Null transportName");
                    }
                    eventBuilder.transportName = string;
                    eventBuilder.eventMillis = cursor.getLong(2);
                    eventBuilder.uptimeMillis = cursor.getLong(3);
                    // Inline events take their payload straight from column 5; the others rebuild
                    // it from event_payloads.
                    if (z2) {
                        String string2 = cursor.getString(4);
                        // A null encoding column falls back to protobuf.
                        Encoding encodingName = string2 == null ? EventStore.PROTOBUF_ENCODING : Encoding.of(string2);
                        byte[] blob = cursor.getBlob(5);
                        eventBuilder.payload = new EncodedPayload(encodingName, blob);
                    } else {
                        String string3 = cursor.getString(4);
                        Encoding encodingName2 = string3 == null ? EventStore.PROTOBUF_ENCODING : Encoding.of(string3);
                        // Chunks are read in sequence_num order, so joining them restores the
                        // original byte order.
                        Cursor query = eventStore2.getDatabase().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(j2)}, null, null, "sequence_num");
                        try {
                            ArrayList arrayList2 = new ArrayList();
                            // The first pass sums the chunk lengths to size the buffer exactly.
                            // The second copies each chunk at a running offset, so chunks of 100,
                            // 100 and 50 bytes land at offsets 0, 100 and 200.
                            int i4 = 0;
                            while (query.moveToNext()) {
                                byte[] blob2 = query.getBlob(0);
                                arrayList2.add(blob2);
                                i4 += blob2.length;
                            }
                            byte[] bArr3 = new byte[i4];
                            int i5 = 0;
                            for (int i6 = 0; i6 < arrayList2.size(); i6++) {
                                byte[] bArr4 = (byte[]) arrayList2.get(i6);
                                System.arraycopy(bArr4, 0, bArr3, i5, bArr4.length);
                                i5 += bArr4.length;
                            }
                            query.close();
                            eventBuilder.payload = new EncodedPayload(encodingName2, bArr3);
                        } catch (Throwable th) {
                            query.close();
                            throw th;
                        }
                    }
                    // A null code column leaves the builder's code unset.
                    if (!cursor.isNull(6)) {
                        eventBuilder.code = Integer.valueOf(cursor.getInt(6));
                    }
                    EventRecord builtEvent = eventBuilder.build();
                    // Each result keeps its row id and the transport context shared by the whole
                    // query.
                    arrayList.add(new StoredEvent(j2, transportContext2, builtEvent));
                }
                return null;
            default:
                EventStore eventStore3 = (EventStore) obj4;
                // Groups dropped counts by transport name. The cursor gives column 0 as the name,
                // 1 as the reason code and 2 as the count.
                HashMap hashMap = (HashMap) obj3;
                MetricsBuilder metricsHolder = (MetricsBuilder) obj2;
                ArrayList arrayList3 = (ArrayList) metricsHolder.entries;
                Cursor cursor2 = (Cursor) obj;
                eventStore3.getClass();
                while (cursor2.moveToNext()) {
                    String string4 = cursor2.getString(0);
                    int i7 = cursor2.getInt(1);
                    RetryReason retryReason2 = RetryReason.REASON_UNKNOWN;
                    // Codes 1 to 6 map to fixed reasons. 0 stays REASON_UNKNOWN, and any other
                    // value is logged and also treated as REASON_UNKNOWN.
                    if (i7 != 0) {
                        if (i7 == 1) {
                            retryReason2 = RetryReason.MESSAGE_TOO_OLD;
                        } else if (i7 == 2) {
                            retryReason2 = retryReason;
                        } else if (i7 == 3) {
                            retryReason2 = RetryReason.PAYLOAD_TOO_BIG;
                        } else if (i7 == 4) {
                            retryReason2 = RetryReason.MAX_RETRIES_REACHED;
                        } else if (i7 == 5) {
                            retryReason2 = RetryReason.INVALID_PAYLOD;
                        } else if (i7 == 6) {
                            retryReason2 = RetryReason.SERVER_ERROR;
                        } else {
                            Logging.d("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", i7);
                        }
                    }
                    long j3 = cursor2.getLong(2);
                    // Creates a transport name's list the first time the name is seen, so later
                    // rows for that name add to the same list.
                    if (!hashMap.containsKey(string4)) {
                        hashMap.put(string4, new ArrayList());
                    }
                    ((List) hashMap.get(string4)).add(new DroppedEvent(j3, retryReason2));
                }
                // Makes one LogEventGroup per transport name; HashMap iteration order is
                // unspecified, so the group order can vary.
                for (Map.Entry entry2 : (Set<Map.Entry>) hashMap.entrySet()) {
                    // both results are unused
                    int groupDefault = LogEventGroup.defaultValue;
                    new ArrayList();
                    LogEventGroup logEventGroup = new LogEventGroup((String) entry2.getKey(), Collections.unmodifiableList((List) entry2.getValue()));
                    arrayList3.add(logEventGroup);
                }
                long j4 = eventStore3.clock.getTime();
                SQLiteDatabase sQLiteDatabase2 = eventStore3.getDatabase();
                // Reads the last metrics upload time in its own transaction and pairs it with the
                // current clock time in an UploadState.
                sQLiteDatabase2.beginTransaction();
                UploadState uploadState;
                try {
                    Cursor rawQuery = sQLiteDatabase2.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]);
                    try {
                        rawQuery.moveToNext();
                        uploadState = new UploadState(rawQuery.getLong(0), j4);
                    } finally {
                        rawQuery.close();
                    }
                    sQLiteDatabase2.setTransactionSuccessful();
                } finally {
                    sQLiteDatabase2.endTransaction();
                }
                metricsHolder.header = uploadState;
                long simpleQueryForLong2 = eventStore3.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong() * eventStore3.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong();
                // The reported limit comes from EventStoreConfig.DEFAULT, not from this store's
                // config, which the insert branch uses.
                long j5 = EventStoreConfig.DEFAULT.maxStorageSizeInBytes;
                CacheSizes storeLimits = new CacheSizes(simpleQueryForLong2, j5);
                metricsHolder.summary = new EventSource(storeLimits);
                metricsHolder.name = eventStore3.packageName;
                // Builds the snapshot from the fields just set on the holder, with an unmodifiable
                // view of the groups list.
                return new MetricsSnapshot(metricsHolder.header, Collections.unmodifiableList(arrayList3), metricsHolder.summary, metricsHolder.name);
        }
    }

    @Override // unnamed.EventStoreCallback
    public Object persistEvent() {
        // In this path store holds a Repository, transport a TransportContext and extra the event.
        Repository transportRuntime = (Repository) this.store;
        TransportContext transportContext = (TransportContext) this.transport;
        EventRecord eventRecord = (EventRecord) this.extra;
        EventStore eventStore = transportRuntime.eventStore;
        eventStore.getClass();
        Priority priority = transportContext.priority;
        String str = eventRecord.transportName;
        String str2 = transportContext.name;
        Log.d("TransportRuntime.SQLiteEventStore", "Storing event with priority=" + priority + ", name=" + str + " for destination " + str2);
        ((Long) eventStore.inTransaction(new StyleSelectListener(eventStore, eventRecord, transportContext, (byte) 12))).longValue();
        // After the kind 12 transaction writes the event, upload work for its context is
        // scheduled. The returned row id is unboxed and not used.
        transportRuntime.workScheduler.schedule(transportContext, 1, false);
        return null;
    }

    /**
     * Puts the second argument in transport and the third in extra, the reverse of the first
     * constructor; the invoke branches cast the fields in that order.
     */
    public StyleSelectListener(Object obj, Object obj2, Object obj3, byte b) {
        this.kind = b;
        this.store = obj;
        this.transport = obj2;
        this.extra = obj3;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        byte b = this.kind;
        Object obj3 = this.transport;
        Object obj4 = this.extra;
        Object obj5 = this.store;
        switch (b) {
            // App font choice: store holds the font names and transport holds the current font.
            // Only a different pick is saved under pref_app_font and followed by a recreate.
            case 4:
                List list = (List) obj5;
                String str = (String) obj3;
                MainActivity mainActivity = (MainActivity) obj4;
                DialogInterface dialogInterface = (DialogInterface) obj;
                int intValue = (Integer) obj2;
                // getClass only forces a null check on the dialog before it is dismissed.
                dialogInterface.getClass();
                dialogInterface.dismiss();
                if (!Intrinsics.areEqual(list.get(intValue), str)) {
                    mainActivity.getSharedPreferences("FastPlayerPrefs", 0).edit().putString("pref_app_font", (String) list.get(intValue)).apply();
                    mainActivity.recreate();
                }
                return Unit.INSTANCE;
            // Home style choice: a different style is saved together with
            // pref_force_home_after_style set to true in one edit, then the activity is recreated.
            case 5:
                String[] strArr = (String[]) obj5;
                String str2 = (String) obj3;
                MainActivity mainActivity2 = (MainActivity) obj4;
                DialogInterface dialogInterface2 = (DialogInterface) obj;
                int intValue2 = (Integer) obj2;
                dialogInterface2.getClass();
                dialogInterface2.dismiss();
                String str3 = strArr[intValue2];
                if (!Intrinsics.areEqual(str3, str2)) {
                    mainActivity2.getSharedPreferences("FastPlayerPrefs", 0).edit().putString("pref_home_style", str3).putBoolean("pref_force_home_after_style", true).apply();
                    mainActivity2.recreate();
                }
                return Unit.INSTANCE;
            // Profile menu. Rows below the profile count switch to that profile. Later rows are
            // matched by label text against the new-profile and delete strings, and any other
            // label opens the playlists.
            case 6:
                ArrayList arrayList = (ArrayList) obj5;
                MainActivity mainActivity3 = (MainActivity) obj3;
                ArrayList arrayList2 = (ArrayList) obj4;
                DialogInterface dialogInterface3 = (DialogInterface) obj;
                int intValue3 = (Integer) obj2;
                dialogInterface3.getClass();
                dialogInterface3.dismiss();
                if (intValue3 < arrayList.size()) {
                    mainActivity3.switchProfile((ProfileEntry) arrayList.get(intValue3));
                } else if (Intrinsics.areEqual(arrayList2.get(intValue3), mainActivity3.getString(R.string.profile_new))) {
                    // Sizes are given in dp and scaled by density; at density 2.0, 16 becomes
                    // 32px, 12 becomes 24px and 24 becomes 48px.
                    float f = mainActivity3.getResources().getDisplayMetrics().density;
                    EditText editText = new EditText(mainActivity3);
                    editText.setHint(mainActivity3.getString(R.string.profile_name_title));
                    // -1 is opaque white as an ARGB int.
                    editText.setTextColor(-1);
                    editText.setHintTextColor(Color.parseColor("#888888"));
                    editText.setBackgroundResource(R.drawable.bg_input_field);
                    int i = (int) (16 * f);
                    int i2 = (int) (12 * f);
                    editText.setPadding(i, i2, i, i2);
                    editText.setSingleLine(true);
                    FrameLayout frameLayout = new FrameLayout(mainActivity3);
                    int i3 = (int) (24 * f);
                    frameLayout.setPadding(i3, i, i3, 0);
                    frameLayout.addView(editText);
                    AlertDialogBuilder builder = new AlertDialogBuilder(mainActivity3).setTitle(mainActivity3.getString(R.string.profile_name_title)).setView(frameLayout);
                    builder.setPositiveButton(mainActivity3.getString(R.string.profile_ok), new ProfileNameAction(editText, mainActivity3, (byte) 1));
                    builder.setNegativeButton(mainActivity3.getString(R.string.next_episode_cancel), null);
                    Dialog dialog = builder.create();
                    Window window = dialog.getWindow();
                    // getWindow can return null, so the background is set only when a window
                    // exists.
                    if (window != null) {
                        window.setBackgroundDrawableResource(R.drawable.bg_dialog);
                    }
                    dialog.setOnShowListener(new InputShowListener(mainActivity3, editText, (byte) 0));
                    dialog.show();
                } else if (Intrinsics.areEqual(arrayList2.get(intValue3), mainActivity3.getString(R.string.profile_delete))) {
                    // The profile with id main is never offered for deletion. If no other profile
                    // exists, no dialog appears.
                    ArrayList profiles = mainActivity3.loadProfiles();
                    ArrayList arrayList3 = new ArrayList();
                    Iterator it = profiles.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        if (!((ProfileEntry) next).id.equals("main")) {
                            arrayList3.add(next);
                        }
                    }
                    if (!arrayList3.isEmpty()) {
                        String string = mainActivity3.getString(R.string.profile_delete_title);
                        ArrayList arrayList4 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList3, 10));
                        Iterator it2 = arrayList3.iterator();
                        while (it2.hasNext()) {
                            arrayList4.add(((ProfileEntry) it2.next()).name);
                        }
                        // The row action gets the same filtered list whose names are shown, so a
                        // row index maps to the matching profile.
                        MainActivity.showChoiceDialog(mainActivity3, string, (CharSequence[]) arrayList4.toArray(new String[0]), null, new ListItemAction((byte) 0, mainActivity3, arrayList3), 12);
                    }
                } else {
                    mainActivity3.showPlaylists();
                }
                return Unit.INSTANCE;
            // Picking the last row, whose index equals the list size, resets lastClickTime to 0.
            // Any other row adds its value to it, so 300000 added to 600000 gives 900000. Content
            // is then loaded again on the default dispatcher.
            case 7:
                MainActivity mainActivity4 = (MainActivity) obj5;
                List list5 = (List) obj3;
                RequestBuilder2 requestBuilder2 = (RequestBuilder2) obj4;
                DialogInterface dialogInterface4 = (DialogInterface) obj;
                int intValue4 = (Integer) obj2;
                dialogInterface4.getClass();
                dialogInterface4.dismiss();
                mainActivity4.lastClickTime = intValue4 == list5.size() ? 0L : ((Number) list5.get(intValue4)).longValue() + mainActivity4.lastClickTime;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity4), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new ContentLoadCoroutine(mainActivity4, requestBuilder2, null, (byte) 1));
                return Unit.INSTANCE;
            // List font choice follows the app font pattern, but the names come from reminderList
            // and a different pick is saved under pref_list_font in the given preferences.
            case 8:
                MainActivity mainActivity5 = (MainActivity) obj5;
                String str4 = (String) obj3;
                SharedPreferences sharedPreferences = (SharedPreferences) obj4;
                DialogInterface dialogInterface5 = (DialogInterface) obj;
                int intValue5 = (Integer) obj2;
                dialogInterface5.getClass();
                dialogInterface5.dismiss();
                if (!Intrinsics.areEqual(mainActivity5.reminderList.get(intValue5), str4)) {
                    sharedPreferences.edit().putString("pref_list_font", (String) mainActivity5.reminderList.get(intValue5)).apply();
                    mainActivity5.recreate();
                }
                return Unit.INSTANCE;
            // Color choice is saved under the profile-specific key and copied at once into the
            // shared highlight color. Each adapter that exists is then refreshed in place, with no
            // recreate.
            case 9:
                SharedPreferences sharedPreferences2 = (SharedPreferences) obj5;
                MainActivity mainActivity6 = (MainActivity) obj3;
                ArrayList arrayList5 = (ArrayList) obj4;
                DialogInterface dialogInterface6 = (DialogInterface) obj;
                int intValue6 = (Integer) obj2;
                dialogInterface6.getClass();
                dialogInterface6.dismiss();
                sharedPreferences2.edit().putString(mainActivity6.profileKey("pref_list_color"), (String) arrayList5.get(intValue6)).apply();
                MediaRouteChooserAdapter.highlightColor = mainActivity6.resolveButtonColor();
                RecyclerView.Adapter cVar = mainActivity6.vodScreenAdapter;
                if (cVar != null) {
                    cVar.notifyDataSetChanged();
                }
                RecyclerView.Adapter cVar2 = mainActivity6.liveCategoryAdapter;
                if (cVar2 != null) {
                    cVar2.notifyDataSetChanged();
                }
                RecyclerView.Adapter cVar3 = mainActivity6.adapter;
                if (cVar3 != null) {
                    cVar3.notifyDataSetChanged();
                }
                return Unit.INSTANCE;
            // Category picker: row 0 means none and sets the element to null. Row n picks item
            // n-1, so row 3 selects index 2. A missing item or a null name shows the fixed
            // fallback label.
            default:
                ObjectRef objectRef = (ObjectRef) obj5;
                ArrayList arrayList6 = (ArrayList) obj3;
                TextView textView = (TextView) obj4;
                DialogInterface dialogInterface7 = (DialogInterface) obj;
                int intValue7 = (Integer) obj2;
                dialogInterface7.getClass();
                dialogInterface7.dismiss();
                CategoryItem categoryItem = null;
                if (intValue7 != 0) {
                    categoryItem = (CategoryItem) arrayList6.get(intValue7 - 1);
                }
                objectRef.element = categoryItem;
                String name;
                if (categoryItem == null || (name = categoryItem.getName()) == null) {
                    name = "aucun (seulement 📺 Mes chaînes)";
                }
                textView.setText("📂 Bouquet : ".concat(name));
                return Unit.INSTANCE;
        }
    }
}
