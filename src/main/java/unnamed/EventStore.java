package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;
import android.util.Base64;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.util.PriorityMapping;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Data transport's SQLiteEventStore: the events waiting for upload, their transport contexts and
 * the dropped-event counts, in SQLite. The work on rows is done by the Transaction and
 * CriticalSection classes (StyleSelectListener, EventAction, EventStoreTask, RetryEventsTask).
 */
public final class EventStore implements SynchronizationGuard {
    /**
     * The encoding of a stored payload whose encoding column is empty.
     */
    public static final Encoding PROTOBUF_ENCODING = Encoding.of("proto");

    public final Clock clock;
    public final EventStoreConfig config;
    public final String packageName;
    public final SQLiteOpenHelper helper;

    public EventStore(Context context, Clock clock, EventStoreConfig config) {
        this.clock = clock;
        this.config = config;
        this.packageName = context.getPackageName();
        // Its own file: the data transport library in the build keeps its events in its own
        // database, with its own schema version.
        this.helper = new SQLiteOpenHelper(context, "fastplayer.transport.events", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // inline defaults to 1; event_payloads holds payload bytes in pieces ordered by
                // sequence_num, one key per piece of an event.
                db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL, payload BLOB NOT NULL, code INTEGER, num_attempts INTEGER NOT NULL, payload_encoding TEXT, inline BOOLEAN NOT NULL DEFAULT 1)");
                db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT NOT NULL)");
                db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, next_request_ms INTEGER NOT NULL, extras TEXT)");
                db.execSQL("CREATE TABLE event_payloads (sequence_num INTEGER NOT NULL, event_id INTEGER NOT NULL, bytes BLOB NOT NULL, PRIMARY KEY (sequence_num, event_id))");
                // One row per log source and reason; the composite key lets recordDroppedEvents
                // add to an existing count.
                db.execSQL("CREATE TABLE log_event_dropped (log_source VARCHAR(45) NOT NULL, reason INTEGER NOT NULL, events_dropped_count BIGINT NOT NULL, PRIMARY KEY (log_source, reason))");
                db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms BIGINT PRIMARY KEY)");
                // The store starts with one row, so metric uploads are timed from when the
                // database was created.
                db.execSQL("INSERT INTO global_log_event_state VALUES (?)", new Object[]{Long.valueOf(System.currentTimeMillis())});
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public final SQLiteDatabase getDatabase() {
        // SQLiteOpenHelper keeps the connection it opens, so calls share it; the first call runs
        // onCreate.
        return helper.getWritableDatabase();
    }

    /**
     * Runs the work on the cursor, then closes it.
     */
    public static Object withCursor(Cursor cursor, Transaction work) {
        try {
            // The cursor is closed even when the work throws.
            return work.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * Runs the work on the database in one transaction.
     */
    public final Object inTransaction(Transaction work) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            Object result = work.apply(db);
            // Marked successful only once the work has returned; an exception makes endTransaction
            // roll everything back.
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Runs the section in one transaction. While another connection holds the database, it tries
     * again every 50 ms, and gives up with SynchronizationException after the configured timeout.
     */
    public final Object runGuarded(SynchronizationGuard.CriticalSection section) {
        SQLiteDatabase db = getDatabase();
        long start = SystemClock.elapsedRealtime();
        while (true) {
            try {
                // When another connection holds the lock, this throws
                // SQLiteDatabaseLockedException, caught below.
                db.beginTransaction();
                break;
            } catch (SQLiteDatabaseLockedException e) {
                // Timed on elapsedRealtime, which ignores wall-clock changes; a 10000 ms timeout
                // allows about 200 tries at 50 ms.
                if (SystemClock.elapsedRealtime() >= start + config.criticalSectionEnterTimeoutMs) {
                    throw new SynchronizationException("Timed out while trying to acquire the lock.", e);
                }
                SystemClock.sleep(50);
            }
        }
        try {
            // The section runs inside the held transaction; if it throws, nothing it wrote is
            // kept.
            Object result = section.execute();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** SynchronizationGuard's form of runGuarded (the scheduler's guard). */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T runCriticalSection(SynchronizationGuard.CriticalSection<T> section) {
        // The cast is unchecked: runGuarded returns whatever the section returned.
        return (T) runGuarded(section);
    }

    /**
     * Adds the count to the events dropped for this log source and reason.
     */
    public final void recordDroppedEvents(long count, RetryReason reason, String logSource) {
        inTransaction(input -> {
            SQLiteDatabase db = (SQLiteDatabase) input;
            // The reason is stored as its number; the lookup and the update use the same key.
            String[] key = {logSource, Integer.toString(reason.number)};
            // Check and write run in one transaction, so no other write on this database comes
            // between them.
            boolean known = (Boolean) withCursor(db.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", key), cursor -> ((Cursor) cursor).getCount() > 0);
            if (known) {
                // Adding in SQL keeps the earlier count for this key.
                db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?", new Object[]{Long.valueOf(count), logSource, Integer.valueOf(reason.number)});
            } else {
                ContentValues values = new ContentValues();
                values.put("log_source", logSource);
                values.put("reason", Integer.valueOf(reason.number));
                values.put("events_dropped_count", Long.valueOf(count));
                db.insert("log_event_dropped", null, values);
            }
            return null;
        });
    }

    /**
     * The row ids of the StoredEvents as an SQL list, for example "(3,4,9)".
     */
    public static String joinIds(Iterable events) {
        // An empty list gives "()", so callers pass at least one event; loadBatch returns before
        // this when empty.
        StringBuilder sb = new StringBuilder("(");
        Iterator it = events.iterator();
        while (it.hasNext()) {
            // Ids are numbers, so they go into the SQL without quoting.
            sb.append(((StoredEvent) it.next()).id);
            if (it.hasNext()) {
                sb.append(',');
            }
        }
        return sb.append(')').toString();
    }

    /**
     * The row id of the context in transport_contexts, or null when it has none.
     */
    public static Long findContextId(SQLiteDatabase db, TransportContext context) {
        ArrayList<String> args = new ArrayList<>();
        args.add(context.name);
        args.add(String.valueOf(PriorityMapping.toInt(context.priority)));
        // A context without payload matches only rows whose extras are null; one with payload
        // matches its Base64 text exactly.
        String where = "backend_name = ? and priority = ? and extras is null";
        if (context.payload != null) {
            where = "backend_name = ? and priority = ? and extras = ?";
            // Flag 0 is Base64.DEFAULT, which breaks lines; stored extras must use the same flag
            // to match.
            args.add(Base64.encodeToString(context.payload, 0));
        }
        Cursor cursor = db.query("transport_contexts", new String[]{"_id"}, where, args.toArray(new String[0]), null, null, null);
        // Only the first matching row is used.
        return (Long) withCursor(cursor, input -> cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : null);
    }

    /**
     * Up to the configured batch size of the context's events, as StoredEvents with their
     * metadata.
     */
    public final List loadBatch(TransportContext context) {
        return (List) inTransaction(input -> {
            SQLiteDatabase db = (SQLiteDatabase) input;
            ArrayList events = new ArrayList();
            Long contextId = findContextId(db, context);
            if (contextId == null) {
                return events;
            }
            // Limited to loadBatchSize rows; events past the limit wait for a later call.
            Cursor cursor = db.query("events", new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"}, "context_id = ?", new String[]{contextId.toString()}, null, null, null, String.valueOf(config.loadBatchSize));
            // StyleSelectListener kind 13 turns each event row into a StoredEvent in events.
            withCursor(cursor, new StyleSelectListener(this, events, context, (byte) 13));
            if (events.isEmpty()) {
                return events;
            }
            // Keyed by row id, so each metadata row finds its event without a search.
            HashMap byId = new HashMap();
            for (Object event : events) {
                byId.put(Long.valueOf(((StoredEvent) event).id), event);
            }
            // One query for the metadata of the whole batch, e.g. "event_id IN (3,4,9)".
            Cursor metadata = db.query("event_metadata", new String[]{"event_id", "name", "value"}, "event_id IN " + joinIds(events), null, null, null, null);
            withCursor(metadata, row -> {
                while (metadata.moveToNext()) {
                    StoredEvent event = (StoredEvent) byId.get(Long.valueOf(metadata.getLong(0)));
                    // Every metadata row belongs to a loaded event, since the IN list holds only
                    // their ids.
                    event.event.metadata.put(metadata.getString(1), metadata.getString(2));
                }
                return null;
            });
            return events;
        });
    }

    /**
     * When the context may upload next (milliseconds since the epoch), 0 when not set.
     */
    public final long getNextCallTime(TransportContext context) {
        // Matches by name and priority only, ignoring extras, unlike findContextId.
        Cursor cursor = getDatabase().rawQuery("SELECT next_request_ms FROM transport_contexts WHERE backend_name = ? and priority = ?", new String[]{context.name, String.valueOf(PriorityMapping.toInt(context.priority))});
        // 0 when the context has no row yet.
        return (Long) withCursor(cursor, input -> Long.valueOf(cursor.moveToNext() ? cursor.getLong(0) : 0L));
    }
}
