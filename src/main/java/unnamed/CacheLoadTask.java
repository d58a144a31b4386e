/*
 * Runs one of eight short coroutine bodies, chosen by the variant byte, that apply a finished
 * background result to the activity: category counts, a tile image, artwork, a category's streams,
 * a backup-restore prompt, a JSON cache file write, a live-channel count and a sports match
 * channel picker. Each constructor puts its arguments into the four shared Object slots in a
 * layout fixed per variant. create rebuilds a copy with the same layout for a new continuation,
 * and invoke runs that copy's invokeSuspend once. No body suspends, so each finishes in one pass
 * and returns Unit.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.CategoryItem;
import com.example.fastplayer.models.ContentType;
import com.example.fastplayer.models.StreamItem;
import com.fastplayer.tv.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

/**
 * Takes the coroutine scope and continuation as the two function arguments.
 */
public final class CacheLoadTask extends SuspendLambda implements Function2 {
    /**
     * Owner of every cache, view and helper that the bodies read or change.
     */
    public final MainActivity activity;
    /**
     * Argument slots whose meaning depends on variant: key is the load key for 0, the source list
     * for 3 and the SportsMatch for 7. Every cast in create and invokeSuspend must match the
     * constructor that filled the slot.
     */
    public final Object key, holder, extra, payload;
    /**
     * Values 0 to 6 have their own cases, and any other value falls to default, which only the
     * SportsMatch constructor uses (it sets 7).
     */
    public final byte variant;

    /**
     * Builds an identical task bound to the given continuation and ignores value. Each case must
     * hand the slots back in the order its constructor expects, or the fields end up swapped.
     */
    @Override
    public final Continuation create(Continuation continuation, Object value) {
        byte by = this.variant;
        return switch (by) {
            // Variants 0 and 6 resolve to the constructor with String key and extra, which takes
            // holder before extra.
            case 0 -> new CacheLoadTask(
                    activity, (String) key, (Map) holder, (String) extra,
                    (ContentType) payload, continuation, (byte) 0
            );

            case 1 -> new CacheLoadTask(
                    (ImageView) holder, (String) key,
                    activity, (String) extra, (Bitmap) payload, continuation
            );

            // Variants 2 and 3 resolve to the all-Object constructor, which takes extra before
            // holder, so each value still returns to its own slot.
            case 2 -> new CacheLoadTask(activity, (String) key, (Bitmap) extra, (ImageView) holder, (ImageView) payload, continuation, (byte) 2);
            case 3 -> new CacheLoadTask(activity, (List) key, (List) extra, (CategoryItem) holder, (List) payload, continuation, (byte) 3);
            case 4 -> new CacheLoadTask((byte[]) extra, (Function0) holder, (JSONObject) payload, activity, (String) key, continuation);
            case 5 -> new CacheLoadTask(activity, (String) key, (List) payload, (Map) holder, (String) extra, continuation);
            case 6 -> new CacheLoadTask(activity, (String) key, (Integer) holder, (String) extra, (CategoryItem) payload, continuation, (byte) 6);
            default -> new CacheLoadTask((SportsMatch) key, (LinkedHashMap) extra, activity, (LinkedHashMap) holder, (AlertDialog) payload, continuation);
        };
    }

    /**
     * All branches are the same: copy through create, run the body once with Unit as the resumed
     * result, and return Unit, discarding what invokeSuspend returned.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte by = this.variant;
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (by) {
            case 0 -> {
                CacheLoadTask task = (CacheLoadTask) create(continuation, scope);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }
            case 1 -> {
                CacheLoadTask task = (CacheLoadTask) create(continuation, scope);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }
            case 2 -> {
                CacheLoadTask task = (CacheLoadTask) create(continuation, scope);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }
            case 3 -> {
                CacheLoadTask task = (CacheLoadTask) create(continuation, scope);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }
            case 4 -> {
                CacheLoadTask task = (CacheLoadTask) create(continuation, scope);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }
            case 5 -> {
                CacheLoadTask task = (CacheLoadTask) create(continuation, scope);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }
            case 6 -> {
                CacheLoadTask task = (CacheLoadTask) create(continuation, scope);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }
            default -> {
                CacheLoadTask task = (CacheLoadTask) create(continuation, scope);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }
        }
    }

    /**
     * Each case calls throwOnFailure, which rethrows a failed result before any activity state or
     * view is changed.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            // Applies a loaded category-count map for one load key.
            case 0: {
                Unit unit = Unit.INSTANCE;
                ResultKt.throwOnFailure(obj);
                HashSet pendingCountKeys = this.activity.pendingCountKeys;
                String loadKey = (String) this.key;
                // The key stops being marked pending even when the load produced no map.
                pendingCountKeys.remove(loadKey);
                Map map = (Map) this.holder;
                // A null map leaves categoryCache and the list untouched.
                if (map != null) {
                    this.activity.categoryCache.put(loadKey, map);
                    // The cache is filled for any account, but the counts reach the visible list
                    // only if extra still equals the current account key. A result for an account
                    // that is no longer current changes nothing on screen.
                    if (((String) this.extra).equals(this.activity.currentAccountKey())) {
                        this.activity.applyCategoryCounts(map, (ContentType) this.payload);
                        MediaRouteChooserAdapter contentAdapter = this.activity.categoryAdapter;
                        // No adapter or an empty list gives size 0 and skips the notify. With 12
                        // items it calls notifyItemRangeChanged(0, 12, "count"), and RecyclerView
                        // hands the "count" payload to the adapter's payload-aware bind.
                        int size = contentAdapter != null ? contentAdapter.items.size() : 0;
                        if (size > 0) {
                            androidx.recyclerview.widget.RecyclerView.Adapter recyclerAdapter = this.activity.categoryAdapter;
                            if (recyclerAdapter != null) {
                                recyclerAdapter.notifyItemRangeChanged(0, size, "count");
                            }
                        }
                    }
                }
                return unit;
            }
            // Shows a decoded bitmap in a tile only if the view's tag still equals the requested
            // tag. A view rebound to another item meanwhile keeps its image, and the bitmap is not
            // cached either.
            case 1: {
                Bitmap bitmap = (Bitmap) this.payload;
                Unit unit = Unit.INSTANCE;
                ResultKt.throwOnFailure(obj);
                ImageView imageView = (ImageView) this.holder;
                if (Intrinsics.areEqual(imageView.getTag(), (String) this.key)) {
                    this.activity.categoryRepository.put((String) this.extra, bitmap);
                    // The background is cleared before the image is set, so the earlier background
                    // does not stay behind it.
                    imageView.setBackground(null);
                    imageView.setImageBitmap(bitmap);
                }
                return unit;
            }
            // Changes artwork only if lastArtworkKey still equals this request's key and the
            // modern home style is off. Otherwise both views stay as they are.
            case 2: {
                Unit unit = Unit.INSTANCE;
                ImageView imageView = (ImageView) this.holder;
                Bitmap bitmap = (Bitmap) this.extra;
                ResultKt.throwOnFailure(obj);
                if (Intrinsics.areEqual(this.activity.lastArtworkKey, (String) this.key) && !this.activity.isModernHomeStyle()) {
                    // Only landscape bitmaps are used: 1280x720 passes, while 720x1280 or a square
                    // 500x500 fails. Passing makes the image VISIBLE (0) and the payload view GONE
                    // (8). A null or non-landscape bitmap hides the image view and leaves the
                    // payload view unchanged.
                    if (bitmap != null && bitmap.getWidth() > bitmap.getHeight()) {
                        imageView.setImageBitmap(bitmap);
                        imageView.setVisibility(0);
                        ((ImageView) this.payload).setVisibility(8);
                    } else {
                        imageView.setVisibility(8);
                    }
                }
                return unit;
            }
            // Stores a freshly loaded category's stream list.
            case 3: {
                Unit unit = Unit.INSTANCE;
                List contentList = (List) this.extra;
                List categoryStreams = (List) this.payload;
                CategoryItem categoryItem = (CategoryItem) this.holder;
                ResultKt.throwOnFailure(obj);
                ArrayList displayedItems = this.activity.vodCategoryItems;

                // The progress view is hidden before any null check, so it clears even when no
                // source list came back.
                View loadingProgress = this.activity.loadingProgress;
                if (loadingProgress != null) {
                    loadingProgress.setVisibility(8);
                }
                List sourceList = (List) this.key;
                // The content list is cached under the category's type only when both the source
                // list and the content list are non-null.
                if (sourceList != null) {
                    if (contentList != null) {
                        this.activity.cacheContentList(categoryItem.getType(), contentList);
                    }
                }
                // streamsByCategory and the item count are updated for every category, whether it
                // is selected or not.
                this.activity.streamsByCategory.put(categoryItem.getId(), categoryStreams);
                categoryItem.setItemCount(categoryStreams.size());
                CategoryItem selectedCategory = this.activity.selectedCategory;
                // Ids are compared with areEqual, and no selection counts as a null id. Only for
                // the selected category is the visible list replaced and re-filtered with an empty
                // query.
                if (Intrinsics.areEqual(selectedCategory != null ? selectedCategory.getId() : null, categoryItem.getId())) {
                    displayedItems.clear();
                    displayedItems.addAll(categoryStreams);
                    this.activity.refreshFilteredList("");
                }
                return unit;
            }
            // Ends a backup lookup in one of three ways. Found bytes open a restore confirmation,
            // otherwise a supplied action runs, otherwise a toast explains the failure.
            case 4: {
                String source = (String) this.key;
                Function0 action = (Function0) this.holder;
                Unit unit = Unit.INSTANCE;
                ResultKt.throwOnFailure(obj);
                byte[] backupBytes = (byte[]) this.extra;
                if (backupBytes != null) {
                    MainActivity mainActivity = this.activity;
                    BackupDialogListener restoreListener = new BackupDialogListener(mainActivity, backupBytes, (byte) 4);
                    AlertDialogBuilder builder = new AlertDialogBuilder(mainActivity).setTitle(mainActivity.getString(R.string.backup_title));
                    // The source "device" gets backup_found_device, and any other source gets
                    // backup_confirm.
                    String message = mainActivity.getString(source.equals("device") ? R.string.backup_found_device : R.string.backup_confirm);
                    builder.params.message = message;
                    // The restore listener that holds the bytes is wrapped as the positive
                    // handler. The negative handler gets the source and the action.
                    builder.setPositiveButton(mainActivity.getString(R.string.backup_restore_btn), new AboutOkListener(restoreListener, (byte) 3));
                    builder.setNegativeButton(mainActivity.getString(R.string.btn_cancel), new DeleteConfirmListener(source, action, (byte) 2));
                    AlertDialog showDialog = builder.create();
                    showDialog.getClass();
                    // create alone does not display the dialog. It is handed to focusDialogButton.
                    mainActivity.focusDialogButton(showDialog);
                } else if (action != null) {
                    action.invoke();
                } else {
                    JSONObject response = (JSONObject) this.payload;
                    // A null response gives backup_error, an "error" field equal to "too_many"
                    // gives backup_too_many, and any other response, including one without an
                    // error field, gives backup_wrong_code.
                    ToastHelper.show(this.activity, response == null ? R.string.backup_error : Intrinsics.areEqual(response.optString("error"), "too_many") ? R.string.backup_too_many : R.string.backup_wrong_code, this.activity, 1);
                }
                return unit;
            }
            // Serialises categories and per-category streams into one JSON document and writes it
            // to the app's files directory.
            case 5: {
                ResultKt.throwOnFailure(obj);
                String accountId = (String) this.key;
                List<CategoryItem> categories = (List) this.payload;
                Map<String, List<StreamItem>> streamsMap = (Map) this.holder;
                String myEmail = (String) this.extra;
                MainActivity activity = this.activity;
                activity.getClass();
                try {
                    // Shape: {"owner": ..., "categories": [...], "streams": {categoryId: [...]}}.
                    JSONObject root = new JSONObject();
                    root.put("owner", myEmail);
                    JSONArray catArray = new JSONArray();

                    // Each category entry holds id, name, type enum name and itemCount. A null
                    // type makes name() throw, which the catch below logs, and no file is written.
                    for (CategoryItem item : categories) {
                        JSONObject categoryJson = new JSONObject();
                        categoryJson.put("id", item.getId());
                        categoryJson.put("name", item.getName());
                        categoryJson.put("type", item.getType().name());
                        categoryJson.put("itemCount", item.getItemCount());
                        catArray.put(categoryJson);
                    }
                    root.put("categories", catArray);
                    JSONObject streamsObj = new JSONObject();

                    // Each map entry becomes an array under its category id, in the map's
                    // iteration order.
                    for (Map.Entry<String, List<StreamItem>> entry : streamsMap.entrySet()) {
                        String categoryId = entry.getKey();
                        Iterable streams = entry.getValue();
                        JSONArray streamArray = new JSONArray();

                        for (Object item : streams) {
                            StreamItem streamItem = (StreamItem) item;
                            JSONObject streamJson = new JSONObject();
                            streamJson.put("id", streamItem.getId());
                            streamJson.put("name", streamItem.getName());
                            streamJson.put("streamUrl", streamItem.getStreamUrl());
                            String iconUrl = streamItem.getIconUrl();
                            // A null icon URL is written as an empty string, so the key is always
                            // present. JSONObject.put with null would remove the key.
                            if (iconUrl == null) iconUrl = "";

                            streamJson.put("iconUrl", iconUrl);
                            streamJson.put("categoryId", streamItem.getCategoryId());
                            streamJson.put("categoryName", streamItem.getCategoryName());
                            streamJson.put("type", streamItem.getType().name());
                            streamJson.put("containerExtension", streamItem.getContainerExtension());
                            streamJson.put("tvArchiveDays", streamItem.getTvArchiveDays());
                            streamArray.put(streamJson);
                        }
                        streamsObj.put(categoryId, streamArray);
                    }
                    root.put("streams", streamsObj);
                    String rootStr = root.toString();
                    rootStr.getClass();
                    // The size limit is measured in UTF-8 bytes, not characters.
                    byte[] payloadBytes = rootStr.getBytes(Charsets.UTF_8);
                    payloadBytes.getClass();
                    // Documents over 4,000,000 bytes are skipped without a log, and any earlier
                    // cache file stays as it was. A document of 3,999,999 bytes is written, while
                    // one of 4,000,001 bytes is not.
                    if (payloadBytes.length <= 4000000) {
                        // One file per account: accountId "42" gives cache_42.json. writeBytes
                        // replaces any existing contents.
                        File cacheFile = new File(activity.getFilesDir(), "cache_" + accountId + ".json");
                        FilesKt.writeBytes(cacheFile, payloadBytes);
                    }
                } catch (OutOfMemoryError memErr) {
                    // OutOfMemoryError is not an Exception, so it needs its own catch. Both
                    // failures are only logged, and the task still returns Unit.
                    Log.e("FastPlayer", "Memoire insuffisante pour enregistrer la liste", memErr);

                } catch (Exception exc) {
                    Log.e("FastPlayer", "Erreur saveCategoriesCache", exc);
                }
                return Unit.INSTANCE;
            }
            // Stores a live-channel count in epgCache for every account.
            case 6: {
                Unit unit = Unit.INSTANCE;
                ResultKt.throwOnFailure(obj);
                this.activity.epgCache.put((String) this.key, (Integer) this.holder);
                // Only for the current account is the count also set on the given category and on
                // the all-live category.
                if (((String) this.extra).equals(this.activity.currentAccountKey())) {
                    ((CategoryItem) this.payload).setItemCount(((Number) this.holder).intValue());
                    MainActivity mainActivity = this.activity;
                    mainActivity.getAllCategory(ContentType.LIVE).setItemCount(((Number) this.holder).intValue());
                }
                return unit;
            }
            // Offers channels for a sports match, through a choice dialog or a toast.
            default: {
                Unit unit = Unit.INSTANCE;
                AlertDialog dialog = (AlertDialog) this.payload;
                ResultKt.throwOnFailure(obj);
                SportsMatch match = (SportsMatch) this.key;

                String channel = match.channel;
                String homeTeam = match.homeTeam;
                // The title joins the teams with an en dash: home "A" and away "B" give "A – B".
                String title = homeTeam + " \u2013 " + match.awayTeam;
                LinkedHashMap matchedChannels = (LinkedHashMap) this.extra;
                // Matched channels take priority. The dialog title is the channel name after a TV
                // emoji, the match title is the subtitle, and each row is a stream name after a
                // play arrow.
                if (!matchedChannels.isEmpty()) {
                    Collection values = matchedChannels.values();
                    values.getClass();
                    List matchedList = CollectionsKt.toList(values);
                    String channelTitle = "\ud83d\udcfa ".concat(channel);
                    List matchedItems = matchedList;
                    // For a collection this yields its size. The 10 is only the fallback for other
                    // iterables.
                    int capacity = CollectionsKt.collectionSizeOrDefault(matchedItems, 10);

                    ArrayList choices = new ArrayList(capacity);
                    for (Iterator iterator = matchedItems.iterator(); iterator.hasNext();) {
                        choices.add("\u25b6 " + ((StreamItem) iterator.next()).getName());
                    }
                    MainActivity.showChoiceDialog(
                            this.activity, channelTitle, choices.toArray(new String[0]), title,
                            new ItemSelectionListener(matchedList, dialog, this.activity, (byte) 0),
                            8
                    );
                } else {
                    // With no matches, the first 40 entries of holder are offered in insertion
                    // order. A holder with 100 entries shows 40, and one with 5 shows 5.
                    Collection values = ((LinkedHashMap) this.holder).values();
                    values.getClass();
                    List fallbackList = CollectionsKt.take(values, 40);
                    // With no candidates at all, a toast is shown and onDialogResult is called
                    // with a null choice.
                    if (fallbackList.isEmpty()) {
                        ToastHelper.show(this.activity, R.string.matches_no_channel, this.activity, 1);
                        MainActivity.onDialogResult(dialog, this.activity, null);
                    } else {
                        // The subtitle names the missing channel when the channel is non-empty,
                        // and is a generic title otherwise. Unlike the matched branch, the match
                        // title is the dialog title here.
                        CharSequence subtitle = channel.length() > 0 ? this.activity.getString(R.string.matches_channel_missing, channel) : this.activity.getString(R.string.matches_channels_title);
                        subtitle.getClass();
                        List fallbackItems = fallbackList;
                        int capacity = CollectionsKt.collectionSizeOrDefault(fallbackItems, 10);

                        ArrayList choices = new ArrayList(capacity);
                        Iterator iterator = fallbackItems.iterator();
                        while (iterator.hasNext()) {
                            choices.add("\ud83d\udcfa " + ((StreamItem) iterator.next()).getName());
                        }
                        MainActivity.showChoiceDialog(
                                this.activity, title, choices.toArray(new String[0]), subtitle,
                                new ItemSelectionListener(fallbackList, dialog, this.activity, (byte) 1),
                                8
                        );
                    }
                    return unit;
                }
                return unit;
            }
        }
    }

    /**
     * Variant 4 layout: extra holds the backup bytes (null when none were found), holder the
     * fallback action, payload the server response and key the source.
     */
    public CacheLoadTask(byte[] backupBytes, Function0 action, JSONObject response, MainActivity activity, String source, Continuation continuation) {
        super(continuation);
        this.variant = 4;
        this.extra = backupBytes;
        this.holder = action;
        this.payload = response;
        this.activity = activity;
        this.key = source;
    }

    /**
     * Used by create for variants 0 and 6. key, holder, extra and payload go straight into the
     * slots of the same name.
     */
    public CacheLoadTask(MainActivity activity, String key, Object holder, String extra, Object payload, Continuation continuation, byte variant) {
        super(continuation);
        this.variant = variant;
        this.activity = activity;
        this.key = key;
        this.holder = holder;
        this.extra = extra;
        this.payload = payload;
    }

    /**
     * Used by create for variants 2 and 3. The parameters list extra before holder, but each still
     * lands in its own slot.
     */
    public CacheLoadTask(MainActivity activity, Object key, Object extra, Object holder, Object payload, Continuation continuation, byte variant) {
        super(continuation);
        this.variant = variant;
        this.activity = activity;
        this.key = key;
        this.extra = extra;
        this.holder = holder;
        this.payload = payload;
    }

    /**
     * Variant 7 layout: key holds the match, extra the matched-channel map, holder the full
     * channel map and payload the dialog passed on to the listeners and onDialogResult.
     */
    public CacheLoadTask(SportsMatch snapshot, LinkedHashMap matchList, MainActivity activity, LinkedHashMap channels, AlertDialog showDialog, Continuation continuation) {
        super(continuation);
        this.variant = (byte) 7;
        this.key = snapshot;
        this.extra = matchList;
        this.activity = activity;
        this.holder = channels;
        this.payload = showDialog;
    }

    /**
     * Variant 1 layout: holder holds the target view, key the tag it must still carry, extra the
     * categoryRepository key and payload the bitmap.
     */
    public CacheLoadTask(ImageView imageView, String tag, MainActivity activity, String cacheKey, Bitmap bitmap, Continuation continuation) {
        super(continuation);
        this.variant = (byte) 1;
        this.holder = imageView;
        this.key = tag;
        this.activity = activity;
        this.extra = cacheKey;
        this.payload = bitmap;
    }

    /**
     * Variant 5 layout: key holds the account id used in the file name, payload the categories,
     * holder the streams map and extra the value written as "owner".
     */
    public CacheLoadTask(MainActivity activity, String accountId, List categories, Map streams, String owner, Continuation continuation) {
        super(continuation);
        this.variant = (byte) 5;
        this.activity = activity;
        this.key = accountId;
        this.payload = categories;
        this.holder = streams;
        this.extra = owner;
    }
}
