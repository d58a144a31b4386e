package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Counts one more failed attempt for each pending event, drops events that reached 16 attempts,
 * then schedules the next run after the backoff.
 */
public final class RetryEventsTask implements v11 {
    public final long backoffMillis;
    public final l51 store;
    public final Iterable pendingIds;
    public final qa priority;

    public RetryEventsTask(l51 store, Iterable pendingIds, qa priority, long backoffMillis) {
        this.store = store;
        this.pendingIds = pendingIds;
        this.priority = priority;
        this.backoffMillis = backoffMillis;
    }

    @Override // unnamed.v11
    public final Object b() {
        l51 loader = this.store;
        gw0 eventStore = loader.c;
        eventStore.getClass();
        Iterable pendingIds = this.pendingIds;
        // An empty id list skips the database work but still schedules the next run.
        if (pendingIds.iterator().hasNext()) {
            String placeholders = "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in ".concat(gw0.q(pendingIds));
            SQLiteDatabase db = eventStore.e();
            // Increment, report and delete run in one transaction, so counts reported as dropped
            // match the rows deleted.
            db.beginTransaction();
            try {
                db.compileStatement(placeholders).execute();
                // Report and drop events that reached the retry limit
                Cursor countRetentionRows = db.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", null);
                try {
                    while (countRetentionRows.moveToNext()) {
                        int i = countRetentionRows.getInt(0);
                        String string = countRetentionRows.getString(1);
                        eventStore.n(i, v40.MAX_RETRIES_REACHED, string);
                    }
                } finally {
                    countRetentionRows.close();
                }
                db.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        // Next run time is the current clock reading plus the backoff delay.
        long millis = loader.g.j() + this.backoffMillis;
        eventStore.l(new dw0(millis, this.priority));
        return null;
    }
}
