/*
 * Critical section run under the datatransport SynchronizationGuard against an EventStore
 * database. Mode 0 reads the dropped-event log into a metrics snapshot, and any other mode purges
 * expired events. Each branch works inside one SQLite transaction that is marked successful only
 * after all its steps finish, so an exception rolls everything back when endTransaction runs in
 * finally.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.ArrayList;
import java.util.HashMap;

public final class EventStoreTask implements SynchronizationGuard.CriticalSection {
    public final byte mode;
    public final EventStore store;

    @Override
    public final Object execute() {
        EventStore eventStore = this.store;
        switch (this.mode) {
            case 0:
                // Fails here with NullPointerException if the store is null, before any database
                // work starts.
                eventStore.getClass();
                int version = MetricsSnapshot.VERSION;
                MetricsBuilder metricsBuilder = new MetricsBuilder();
                metricsBuilder.header = null;
                metricsBuilder.entries = new ArrayList();
                metricsBuilder.summary = null;
                metricsBuilder.name = "";
                HashMap map = new HashMap<>();
                SQLiteDatabase db = eventStore.getDatabase();
                db.beginTransaction();
                try {
                    // The cursor goes to withCursor together with a StyleSelectListener that
                    // shares the map and builder created above. Whatever it returns is cast to
                    // MetricsSnapshot and becomes the task's result.
                    MetricsSnapshot result = (MetricsSnapshot) EventStore.withCursor(db.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new StyleSelectListener(eventStore, map, metricsBuilder, (byte) 14));
                    db.setTransactionSuccessful();
                    return result;
                } finally {
                    db.endTransaction();
                }
            default:
                // Example: with a clock reading of 1,000,000 and an eventCleanUpAge of 600,000,
                // rows with timestamp_ms below 400,000 count as expired.
                long cutoffTime = eventStore.clock.getTime() - eventStore.config.eventCleanUpAge;
                SQLiteDatabase data = eventStore.getDatabase();
                data.beginTransaction();
                try {
                    String[] args = {String.valueOf(cutoffTime)};
                    Cursor cursor = data.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args);
                    try {
                        while (cursor.moveToNext()) {
                            int count = cursor.getInt(0);
                            String backendName = cursor.getString(1);
                            // Expired events are recorded per transport as dropped with
                            // MESSAGE_TOO_OLD, and the same args then drive the delete, so the
                            // recorded counts cover the rows removed.
                            eventStore.recordDroppedEvents(count, RetryReason.MESSAGE_TOO_OLD, backendName);
                        }
                    } finally {
                        cursor.close();
                    }
                    int count2 = data.delete("events", "timestamp_ms < ?", args);
                    data.setTransactionSuccessful();
                    // The result is the number of deleted rows.
                    return Integer.valueOf(count2);
                } finally {
                    data.endTransaction();
                }
        }
    }

    public EventStoreTask(EventStore eventStore, byte b) {
        this.mode = b;
        this.store = eventStore;
    }
}
