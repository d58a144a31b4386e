/*
 * Runs inside a datatransport SynchronizationGuard critical section to record a failed upload
 * attempt. It increments num_attempts for the given event ids, reports dropped counts per
 * transport for events at 16 or more attempts, and deletes them. The update, count and delete
 * share one SQLite transaction, so reports and deletions commit or roll back together. The next
 * call time for the context is then written in a separate transaction, even when no ids are given.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class RetryEventsTask implements SynchronizationGuard.CriticalSection {
    public final long backoffMillis;
    public final ContentLoader store;
    public final Iterable pendingIds;
    public final TransportContext priority;

    public RetryEventsTask(ContentLoader store, Iterable pendingIds, TransportContext priority, long backoffMillis) {
        this.store = store;
        this.pendingIds = pendingIds;
        this.priority = priority;
        this.backoffMillis = backoffMillis;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        ContentLoader loader = this.store;
        EventStore eventStore = loader.eventStore;
        eventStore.getClass();
        Iterable pendingIds = this.pendingIds;
        // An empty id set skips all database work and only schedules the next call.
        if (pendingIds.iterator().hasNext()) {
            String placeholders = "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in ".concat(EventStore.joinIds(pendingIds));
            SQLiteDatabase db = eventStore.getDatabase();
            db.beginTransaction();
            try {
                db.compileStatement(placeholders).execute();
                // Report and drop events that reached the retry limit
                Cursor countRetentionRows = db.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", null);
                try {
                    while (countRetentionRows.moveToNext()) {
                        // Column 0 is the per-transport count and column 1 the transport name, as
                        // selected by the query.
                        int i = countRetentionRows.getInt(0);
                        String string = countRetentionRows.getString(1);
                        eventStore.recordDroppedEvents(i, RetryReason.MAX_RETRIES_REACHED, string);
                    }
                } finally {
                    // The cursor is closed even if recording a drop throws.
                    countRetentionRows.close();
                }
                db.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                // Without this mark, endTransaction rolls back the increment and the delete.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        // Clock time plus backoff: at 1000 ms with a 30000 ms backoff, the next call is stored as
        // 31000.
        long millis = loader.clock.getTime() + this.backoffMillis;
        eventStore.inTransaction(new NextCallTimeTransaction(millis, this.priority));
        return null;
    }
}
