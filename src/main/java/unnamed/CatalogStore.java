package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.example.fastplayer.models.ContentType;
import com.example.fastplayer.models.StreamItem;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The app's local catalogue (catalog.db): the streams of each saved list, one list per playlist key
 * and content type, for counts, search and paging without holding whole playlists in memory.
 */
public final class CatalogStore extends SQLiteOpenHelper {
    /**
     * readStream reads by index and saveCatalog binds 4 to 17 in this order; change all three
     * together.
     */
    private static final String STREAM_COLUMNS = "id, name, stream_url, icon_url, category_id, category_name, type, container_extension, rating, plot, epg_channel_id, catchup, tv_archive_days, episode";

    public CatalogStore(Context context) {
        // Raising the version runs onUpgrade, which drops both tables.
        super(context, "catalog.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE lists (list_key TEXT NOT NULL, type TEXT NOT NULL, saved_at INTEGER NOT NULL, PRIMARY KEY (list_key, type))");
        // search_name holds the normalized name for LIKE searches; position keeps the playlist
        // order.
        db.execSQL("CREATE TABLE streams (list_key TEXT NOT NULL, type TEXT NOT NULL, position INTEGER NOT NULL, id TEXT NOT NULL, name TEXT NOT NULL, search_name TEXT NOT NULL, stream_url TEXT NOT NULL, icon_url TEXT, category_id TEXT NOT NULL, category_name TEXT NOT NULL, container_extension TEXT, rating TEXT NOT NULL, plot TEXT NOT NULL, epg_channel_id TEXT, catchup INTEGER NOT NULL, tv_archive_days INTEGER NOT NULL, episode INTEGER NOT NULL)");
        // Covers the list, type and category filters the queries start with.
        db.execSQL("CREATE INDEX streams_list ON streams (list_key, type, category_id)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The catalogue is a copy of the playlists, so an old one is dropped and filled again.
        db.execSQL("DROP TABLE IF EXISTS lists");
        db.execSQL("DROP TABLE IF EXISTS streams");
        onCreate(db);
    }

    /**
     * Replaces the saved list of this type under listKey by items, in their order.
     */
    public void saveCatalog(ContentType type, String listKey, List<StreamItem> items) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Inside the transaction, so the list is never seen half replaced, and a failure keeps
            // the old one.
            db.delete("streams", "list_key = ? AND type = ?", new String[]{listKey, type.name()});
            // 17 placeholders: list_key, position, search_name, then the 14 stream columns.
            SQLiteStatement insert = db.compileStatement("INSERT INTO streams (list_key, position, search_name, " + STREAM_COLUMNS + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
            int position = 0;
            for (StreamItem item : items) {
                // The compiled statement is reused for every row.
                insert.clearBindings();
                insert.bindString(1, listKey);
                // Positions count from 0 in the order of items; queries sort by it for playlist
                // order.
                insert.bindLong(2, position++);
                insert.bindString(3, normalize(item.getName()));
                insert.bindString(4, item.getId());
                insert.bindString(5, item.getName());
                insert.bindString(6, item.getStreamUrl());
                bindNullable(insert, 7, item.getIconUrl());
                insert.bindString(8, item.getCategoryId());
                insert.bindString(9, item.getCategoryName());
                insert.bindString(10, item.getType().name());
                bindNullable(insert, 11, item.getContainerExtension());
                insert.bindString(12, item.getRating());
                insert.bindString(13, item.getPlot());
                bindNullable(insert, 14, item.getEpgChannelId());
                insert.bindLong(15, item.isCatchup() ? 1 : 0);
                insert.bindLong(16, item.getTvArchiveDays());
                insert.bindLong(17, item.isEpisode() ? 1 : 0);
                insert.executeInsert();
            }
            ContentValues entry = new ContentValues();
            entry.put("list_key", listKey);
            entry.put("type", type.name());
            entry.put("saved_at", System.currentTimeMillis());
            // REPLACE overwrites saved_at when the (list_key, type) pair is already there.
            db.insertWithOnConflict("lists", null, entry, SQLiteDatabase.CONFLICT_REPLACE);
            db.setTransactionSuccessful();
        } finally {
            // Without setTransactionSuccessful, ending the transaction rolls everything back.
            db.endTransaction();
        }
    }

    /**
     * Deletes every list saved under listKey, of all types.
     */
    public void deleteSavedList(String listKey) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("streams", "list_key = ?", new String[]{listKey});
            db.delete("lists", "list_key = ?", new String[]{listKey});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes every saved list whose key is not in keepKeys (the keys of the playlists that still
     * exist).
     */
    public void pruneSavedLists(Set<String> keepKeys) {
        // "1" is always true, so a null or empty keepKeys deletes every saved list.
        StringBuilder where = new StringBuilder("1");
        ArrayList<String> args = new ArrayList<>();
        appendNotIn(where, args, " AND list_key NOT IN ", keepKeys);
        String[] whereArgs = args.toArray(new String[0]);
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("streams", where.toString(), whereArgs);
            // The same condition and arguments serve both tables.
            db.delete("lists", where.toString(), whereArgs);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The saved list of this type under listKey, or null when none was saved.
     */
    public UnifiedEntry findEntry(ContentType type, String listKey) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT saved_at FROM lists WHERE list_key = ? AND type = ?", new String[]{listKey, type.name()})) {
            // Null means never saved; a list saved with no items still returns its entry.
            return cursor.moveToFirst() ? new UnifiedEntry(cursor.getLong(0)) : null;
        }
    }

    /**
     * The number of streams of each category (category id to count) in the saved list of this
     * type under listKey.
     */
    public Map<String, Integer> streamsFor(ContentType type, String listKey) {
        return countByCategory("SELECT category_id, COUNT(*) FROM streams WHERE list_key = ? AND type = ? GROUP BY category_id", new String[]{listKey, type.name()});
    }

    /**
     * The number of live channels with catch-up (tv_archive_days above 0) of each category in the
     * lists saved under listKey.
     */
    public Map<String, Integer> categoriesFor(String listKey) {
        // Only LIVE streams are counted.
        return countByCategory("SELECT category_id, COUNT(*) FROM streams WHERE list_key = ? AND type = ? AND tv_archive_days > 0 GROUP BY category_id", new String[]{listKey, ContentType.LIVE.name()});
    }

    /**
     * The live channels with catch-up of one category in the lists saved under listKey, in
     * playlist order (the replay picker's channel column, ChannelListLoader).
     */
    public ArrayList<StreamItem> cacheKey(String listKey, String categoryId) {
        ArrayList<StreamItem> items = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT " + STREAM_COLUMNS + " FROM streams WHERE list_key = ? AND type = ? AND category_id = ? AND tv_archive_days > 0 ORDER BY position", new String[]{listKey, ContentType.LIVE.name(), categoryId})) {
            while (cursor.moveToNext()) {
                items.add(readStream(cursor));
            }
        }
        return items;
    }

    /**
     * The number of streams of one category (all categories when categoryId is null), leaving out
     * the excluded categories.
     */
    public int countItems(String listKey, ContentType type, String categoryId, Set<String> excludedCategoryIds) {
        // One category goes through the IN form with a single value.
        return countStreams(listKey, type, categoryId == null ? null : java.util.Collections.singletonList(categoryId), excludedCategoryIds);
    }

    /**
     * The number of streams in the given categories (all categories when categoryIds is null),
     * leaving out the excluded categories.
     */
    public int countStreams(String listKey, ContentType type, List<String> categoryIds, Set<String> excludedCategoryIds) {
        StringBuilder sql = new StringBuilder("SELECT COUNT(*) FROM streams WHERE list_key = ? AND type = ?");
        ArrayList<String> args = new ArrayList<>();
        args.add(listKey);
        args.add(type.name());
        if (categoryIds != null) {
            // An empty categoryIds counts nothing, while null counts every category.
            appendIn(sql, args, " AND category_id IN ", categoryIds);
        }
        // Null or empty exclusions add no condition.
        appendNotIn(sql, args, " AND category_id NOT IN ", excludedCategoryIds);
        try (Cursor cursor = getReadableDatabase().rawQuery(sql.toString(), args.toArray(new String[0]))) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /**
     * One page of the saved list of this type under listKey: streams of categoryId (all when null),
     * not in the excluded categories, limited to onlyIds when that set is not empty (favourites,
     * custom lists), whose name holds every word of query. sortMode "az" or "za" sorts by name,
     * anything else keeps the playlist order.
     */
    public ArrayList<StreamItem> queryItems(String listKey, ContentType type, String categoryId, Set<String> excludedCategoryIds, String query, String sortMode, int limit, int offset, Set<String> onlyIds) {
        StringBuilder sql = new StringBuilder("SELECT " + STREAM_COLUMNS + " FROM streams WHERE list_key = ? AND type = ?");
        ArrayList<String> args = new ArrayList<>();
        args.add(listKey);
        args.add(type.name());
        if (categoryId != null) {
            sql.append(" AND category_id = ?");
            args.add(categoryId);
        }
        appendNotIn(sql, args, " AND category_id NOT IN ", excludedCategoryIds);
        // An empty onlyIds puts no limit on ids, unlike an empty categoryIds in countStreams.
        if (onlyIds != null && !onlyIds.isEmpty()) {
            appendIn(sql, args, " AND id IN ", onlyIds);
        }
        if (query != null) {
            // Every word must appear somewhere in the name, in any order; a blank query adds no
            // condition.
            for (String word : normalize(query).split("\\s+")) {
                if (!word.isEmpty()) {
                    sql.append(" AND search_name LIKE ? ESCAPE '\\'");
                    // The backslash is escaped first, then % and _, so they match literally: "50%"
                    // becomes "%50\%%".
                    args.add("%" + word.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%");
                }
            }
        }
        if ("az".equals(sortMode)) {
            // position orders equal names, so pages come back in a stable order.
            sql.append(" ORDER BY search_name ASC, position");
        } else if ("za".equals(sortMode)) {
            sql.append(" ORDER BY search_name DESC, position");
        } else {
            sql.append(" ORDER BY position");
        }
        // Like every rawQuery argument, limit and offset are bound as text.
        sql.append(" LIMIT ? OFFSET ?");
        args.add(String.valueOf(limit));
        args.add(String.valueOf(offset));
        ArrayList<StreamItem> items = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(sql.toString(), args.toArray(new String[0]))) {
            while (cursor.moveToNext()) {
                items.add(readStream(cursor));
            }
        }
        return items;
    }

    /**
     * Page number page (from 1) of pageSize streams found as queryItems finds them, in playlist
     * order, never past the first maxResults.
     */
    public ArrayList<StreamItem> search(String listKey, ContentType type, String categoryId, Set<String> excludedCategoryIds, String query, int page, int pageSize, int maxResults, Set<String> onlyIds) {
        // Page 3 of 20 starts at 40; with maxResults 50 the limit is min(20, 10) = 10, and page 4
        // gets none.
        int offset = (page - 1) * pageSize;
        int limit = Math.min(pageSize, maxResults - offset);
        // Pages past maxResults return an empty list without a query.
        if (limit <= 0) {
            return new ArrayList<>();
        }
        // An empty sortMode keeps the playlist order.
        return queryItems(listKey, type, categoryId, excludedCategoryIds, query, "", limit, offset, onlyIds);
    }

    /**
     * Every stream of the saved list of this type under listKey, in playlist order.
     */
    public ArrayList<StreamItem> loadStreams(ContentType type, String listKey) {
        ArrayList<StreamItem> items = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT " + STREAM_COLUMNS + " FROM streams WHERE list_key = ? AND type = ? ORDER BY position", new String[]{listKey, type.name()})) {
            while (cursor.moveToNext()) {
                items.add(readStream(cursor));
            }
        }
        return items;
    }

    private Map<String, Integer> countByCategory(String sql, String[] args) {
        LinkedHashMap<String, Integer> counts = new LinkedHashMap<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                // Map order follows the rows as the cursor returns them.
                counts.put(cursor.getString(0), cursor.getInt(1));
            }
        }
        return counts;
    }

    private static StreamItem readStream(Cursor cursor) {
        // Indexes follow STREAM_COLUMNS; catchup and episode are stored as 1 or 0.
        return new StreamItem(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                cursor.getString(4), cursor.getString(5), ContentType.valueOf(cursor.getString(6)), cursor.getString(7),
                cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getInt(11) != 0, cursor.getInt(12),
                cursor.getInt(13) != 0);
    }

    private static void bindNullable(SQLiteStatement statement, int index, String value) {
        // Only for nullable columns; the NOT NULL ones are bound with bindString.
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    private static void appendIn(StringBuilder sql, ArrayList<String> args, String clause, Collection<String> values) {
        // Checked here because appendList would otherwise write an empty list of placeholders.
        if (values.isEmpty()) {
            // An empty list of categories matches nothing.
            sql.append(" AND 0");
            return;
        }
        appendList(sql, args, clause, values);
    }

    private static void appendNotIn(StringBuilder sql, ArrayList<String> args, String clause, Collection<String> values) {
        // Null or empty excludes nothing.
        if (values != null && !values.isEmpty()) {
            appendList(sql, args, clause, values);
        }
    }

    private static void appendList(StringBuilder sql, ArrayList<String> args, String clause, Collection<String> values) {
        sql.append(clause).append('(');
        int i = 0;
        for (String value : values) {
            // One placeholder per value, with args added in the same order.
            sql.append(i++ == 0 ? "?" : ", ?");
            args.add(value);
        }
        sql.append(')');
    }

    /**
     * Lower case without accents, so "Télé" is found by "tele".
     */
    private static String normalize(String text) {
        // NFD splits accented letters into a base letter and marks, which \p{M} removes; names and
        // queries both go through this.
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}+", "").toLowerCase(Locale.ROOT);
    }
}
