/*
 * Static helpers that read fields of MediaParser seek points and track data, or throw an exception
 * whose message is built by concatenation. The class also implements four single-method
 * interfaces: a database function that loads transport contexts, a progressive extractor factory,
 * an ID3 frame predicate and a listener event. Each implementation is independent and shares no
 * state with the others.
 */
package unnamed;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaFormat;
import android.media.MediaParser;
import android.util.Base64;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.database.DatabaseIOException;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.source.MediaParserExtractorAdapter;
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor;
import androidx.media3.extractor.metadata.id3.Id3Decoder;

import com.google.android.datatransport.runtime.util.PriorityMapping;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public final class MediaHelpers implements ProgressiveMediaExtractor.Factory, Id3Decoder.FramePredicate, Transaction, ListenerSet.Event {
    public static long getPosition(MediaParser.SeekPoint seekPoint) {
        return seekPoint.position;
    }

    public static MediaFormat getMediaFormat(MediaParser.TrackData trackData) {
        return trackData.mediaFormat;
    }

    public static MediaParser.SeekPoint getStartSeekPoint() {
        return MediaParser.SeekPoint.START;
    }

    /**
     * Unchecked cast; an argument that isn't a SeekPoint throws ClassCastException.
     */
    public static MediaParser.SeekPoint toSeekPoint(Object any) {
        return (MediaParser.SeekPoint) any;
    }

    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    /**
     * The message is msg followed by index, e.g. ("index ", 3) gives "index 3".
     */
    public static void throwIllegalState(int index, String msg) {
        throw new IllegalStateException(new StringBuilder(msg).append(index).toString());
    }

    public static void throwDatabaseIOException(SQLException e) throws DatabaseIOException {
        throw new DatabaseIOException(e);
    }

    /**
     * a, b and c are joined with no separator between them.
     */
    public static void throwIllegalState(Object a, Object b, Object c, Throwable cause) {
        throw new IllegalStateException(new StringBuilder().append(a).append(b).append(c).toString(), cause);
    }

    /**
     * The message is msg, then a, then b, with nothing in between.
     */
    public static void throwIllegalState(Object a, Object b, String msg) {
        throw new IllegalStateException(new StringBuilder(msg).append(a).append(b).toString());
    }

    public static void throwIllegalState(Object a, String msg) {
        throw new IllegalStateException(new StringBuilder(msg).append(a).toString());
    }

    public static void throwIllegalState(String msg, Throwable cause) {
        throw new IllegalStateException(msg, cause);
    }

    public static void throwIllegalState() {
        throw new IllegalStateException();
    }

    public static void throwFileNotFound(Object obj, String msg) throws FileNotFoundException {
        throw new FileNotFoundException(new StringBuilder(msg).append(obj).toString());
    }

    public static void throwRuntime(String msg, Throwable cause) {
        throw new RuntimeException(msg, cause);
    }

    public static void throwAssertion() {
        throw new AssertionError();
    }

    public static void throwClassCast() {
        throw new ClassCastException();
    }

    @Override
    public Object apply(Object a) {
        // Loads every distinct transport context that has at least one event; the join with events
        // leaves out contexts that have none.
        SQLiteDatabase db = (SQLiteDatabase) a;
        String sql = "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id";
        ArrayList contexts;
        Cursor cursor = db.rawQuery(sql, new String[0]);
        try {
            contexts = new ArrayList();
            while (cursor.moveToNext()) {
                TransportContextBuilder builder = TransportContext.builder();
                builder.setBackendName(cursor.getString(1));
                // The stored integer is turned back into a priority value through PriorityMapping.
                builder.priority = PriorityMapping.valueOf(cursor.getInt(2));
                String extrasStr = cursor.getString(3);
                // Extras are stored as Base64 text with default flags; a null column stays a null
                // payload.
                builder.payload = extrasStr == null ? null : Base64.decode(extrasStr, 0);
                contexts.add(builder.build());
            }
        } finally {
            // The cursor is closed in finally, so it is released even when a row fails to build.
            cursor.close();
        }
        return contexts;
    }

    @Override
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        // Delegates to the MediaParser-based extractor factory.
        return MediaParserExtractorAdapter.FACTORY.createProgressiveMediaExtractor(playerId);
    }

    @Override
    public boolean evaluate(int start, int i1, int i2, int i3, int i4) {
        // Accepts COMM and MLLT frames; when the first argument is 2 the fourth character is
        // ignored, so the three-letter ids COM and MLL also match.
        return (i1 == 'C' && i2 == 'O' && i3 == 'M' && (i4 == 'M' || start == 2)) || (i1 == 'M' && i2 == 'L' && i3 == 'L' && (i4 == 'T' || start == 2));
    }

    @Override
    public void invoke(Object o) {
        ((Player.Listener) o).onRenderedFirstFrame();
    }
}
