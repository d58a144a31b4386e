/*
 * Writes the earliest next upload time for one backend name and priority into transport_contexts,
 * as an update-or-insert on the given database. apply always returns null, so the row change is
 * its only effect.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.util.PriorityMapping;

/**
 * Data transport's SQLiteEventStore.recordNextCallTime: stores when the context may upload next,
 * adding the context's row if it has none.
 */
public final class NextCallTimeTransaction implements Transaction {
    public final long timestampMs;
    public final TransportContext transportContext;

    public NextCallTimeTransaction(long timestampMs, TransportContext transportContext) {
        this.timestampMs = timestampMs;
        this.transportContext = transportContext;
    }

    @Override
    public final Object apply(Object input) {
        SQLiteDatabase db = (SQLiteDatabase) input;
        int priority = PriorityMapping.toInt(transportContext.priority);
        ContentValues values = new ContentValues();
        values.put("next_request_ms", Long.valueOf(timestampMs));
        // update returns the number of rows changed. Fewer than one means no row exists for this
        // name and priority, so the same values, with both key columns added, are inserted as a
        // new row. Priority is stored as an int, but the where clause matches on its string form.
        if (db.update("transport_contexts", values, "backend_name = ? and priority = ?", new String[]{transportContext.name, String.valueOf(priority)}) < 1) {
            values.put("backend_name", transportContext.name);
            values.put("priority", Integer.valueOf(priority));
            db.insert("transport_contexts", null, values);
        }
        return null;
    }
}
