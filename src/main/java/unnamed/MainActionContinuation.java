/*
 * Runs one of thirteen coroutine bodies for the main activity, chosen by the kind byte. The bodies
 * apply subtitle files, cache episode JSON, search and load streams, fill caches, update text
 * views and send a sync message. Three untyped fields carry each body's inputs, and what they hold
 * depends on kind. create copies the fields into a new instance bound to the caller's
 * continuation, invoke builds that copy and runs invokeSuspend on it at once, and invokeSuspend
 * dispatches on kind. No body suspends, so each one runs to its end within a single call.
 */
package unnamed;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.CategoryItem;
import com.example.fastplayer.models.ContentType;
import com.example.fastplayer.models.StreamItem;
import com.fastplayer.tv.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.coroutines.Continuation;
import kotlin.text.Charsets;
import kotlinx.coroutines.CoroutineScope;

public final class MainActionContinuation extends SuspendLambda implements Function2 {
    /**
     * Selects the body in create and invokeSuspend; any value outside 0 to 11 runs the sync-save
     * body.
     */
    public final byte kind;
    /**
     * Usually the MainActivity, but for kind 8 it is the StreamItem whose id the text view's tag
     * must match.
     */
    public final Object host;
    public final Object secondary;
    public final Object primary;

    /**
     * The constructors differ only in parameter order and types. create relies on Java choosing
     * the most specific one, so each field gets back its value. For example, kind 3 passes a
     * String second, which selects the String-typed constructor, and that constructor stores it in
     * secondary.
     */
    public MainActionContinuation(MainActivity mainActivity, Object primary, Object secondary, Continuation continuation, byte kind) {
        super(continuation);
        this.kind = kind;
        this.host = mainActivity;
        this.primary = primary;
        this.secondary = secondary;
    }

    public MainActionContinuation(MainActivity mainActivity, String secondary, Object primary, Continuation continuation, byte kind) {
        super(continuation);
        this.kind = kind;
        this.host = mainActivity;
        this.secondary = secondary;
        this.primary = primary;
    }

    public MainActionContinuation(Object primary, Object host, Object secondary, Continuation continuation, byte kind) {
        super(continuation);
        this.kind = kind;
        this.primary = primary;
        this.host = host;
        this.secondary = secondary;
    }

    /**
     * For Kotlin callers that run the body at once with execute().
     */
    public MainActionContinuation(Object primary, Object host, Object secondary, byte kind) {
        this(primary, host, secondary, null, kind);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        // Each cast names the type that this kind's body expects, so a field of another type fails
        // here with ClassCastException before the body runs.
        switch (this.kind) {
            case 0:
                return new MainActionContinuation((Pair) this.primary, (MainActivity) this.host, (String) this.secondary, continuation, (byte) 0);
            case 1:
                return new MainActionContinuation((CloseHelper) this.primary, (MainActivity) this.host, (String) this.secondary, continuation, (byte) 1);
            case 2:
                return new MainActionContinuation((MainActivity) this.host, (Request) this.primary, (File) this.secondary, continuation, (byte) 2);
            case 3:
                return new MainActionContinuation((MainActivity) this.host, (String) this.secondary, (Set) this.primary, continuation, (byte) 3);
            case 4:
                return new MainActionContinuation((MainActivity) this.host, (ContentType) this.primary, (List) this.secondary, continuation, (byte) 4);
            case 5:
                return new MainActionContinuation((MainActivity) this.host, (CategoryItem) this.primary, (List) this.secondary, continuation, (byte) 5);
            case 6:
                return new MainActionContinuation((MainActivity) this.host, (ContentType) this.primary, (String) this.secondary, continuation, (byte) 6);
            case 7:
                return new MainActionContinuation((MainActivity) this.host, (ImageView) this.primary, (TextView) this.secondary, continuation, (byte) 7);
            case 8:
                return new MainActionContinuation((TextView) this.primary, (StreamItem) this.host, (String) this.secondary, continuation, (byte) 8);
            case 9:
                return new MainActionContinuation((ObjectRef) this.primary, (MainActivity) this.host, (ArrayList) this.secondary, continuation, (byte) 9);
            case 10:
                return new MainActionContinuation((File) this.primary, (MainActivity) this.host, (RequestBuilder2) this.secondary, continuation, (byte) 10);
            case 11:
                return new MainActionContinuation((List) this.primary, (MainActivity) this.host, (ArrayList) this.secondary, continuation, (byte) 11);
            default:
                return new MainActionContinuation((MainActivity) this.host, (String) this.secondary, (String) this.primary, continuation, (byte) 12);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        // Kinds 3 and 6 hand back the search result or stream list that invokeSuspend returns;
        // every other kind drops its result and yields Unit.
        switch (this.kind) {
            case 3:
            case 6:
                return ((MainActionContinuation) create(continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
            default:
                ((MainActionContinuation) create(continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0: {
                // Rethrows if the coroutine was resumed with a failure; every body begins with
                // this check.
                ResultKt.throwOnFailure(obj);
                Pair pair = (Pair) this.primary;
                MainActivity mainActivity = (MainActivity) this.host;
                // A null pair means the link gave no readable subtitle file. Otherwise the pair
                // holds the downloaded file and its MIME type, applied with a fixed link label.
                if (pair == null) {
                    Toast.makeText(mainActivity, "Ce lien ne donne pas un fichier de sous-titres (.srt, .vtt ou .ass) lisible.", 1).show();
                } else {
                    mainActivity.applySubtitleFile((File) pair.getFirst(), (String) this.secondary, (String) pair.getSecond(), "🔗 Mon lien");
                }
                return Unit.INSTANCE;
            }
            case 1: {
                MainActivity mainActivity = (MainActivity) this.host;
                ResultKt.throwOnFailure(obj);
                CloseHelper closeHelper = (CloseHelper) this.primary;
                if (closeHelper instanceof LocalSubtitleRequest) {
                    File file = ((LocalSubtitleRequest) closeHelper).file;
                    String label = (String) this.secondary;
                    // The MIME type follows the extension, lower-cased with Locale.ROOT so that
                    // "VTT" also matches in any device locale. vtt gives text/vtt, ass gives
                    // text/x-ssa, and anything else, srt or no extension, is treated as SubRip.
                    String lowerCase = FilesKt.getExtension(file).toLowerCase(Locale.ROOT);
                    String mimeType = lowerCase.equals("vtt") ? "text/vtt" : lowerCase.equals("ass") ? "text/x-ssa" : "application/x-subrip";
                    mainActivity.applySubtitleFile(file, label, mimeType, null);
                } else {
                    // Any other subclass ends the coroutine with NoWhenBranchMatchedException.
                    if (!(closeHelper instanceof OnlineSubtitleRequest)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // The error is mapped by enum ordinal, so reordering its constants changes the
                    // message shown; an ordinal above 3 throws.
                    int ordinal = ((OnlineSubtitleRequest) closeHelper).error.ordinal();
                    int messageRes;
                    if (ordinal == 0) {
                        messageRes = R.string.subs_online_unavailable;
                    } else if (ordinal == 1) {
                        messageRes = R.string.subs_online_not_found;
                    } else if (ordinal == 2) {
                        messageRes = R.string.subs_online_quota;
                    } else if (ordinal == 3) {
                        messageRes = R.string.subs_online_network;
                    } else {
                        throw new NoWhenBranchMatchedException();
                    }
                    ToastHelper.show(mainActivity, messageRes, mainActivity, 1);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                ResultKt.throwOnFailure(obj);
                // Any Exception from the call, the body read or the JSON parse is swallowed, and
                // the body still returns Unit.
                try {
                    OkHttpClient client = ((MainActivity) this.host).httpClient();
                    Request httpRequest = (Request) this.primary;
                    Response response = client.newCall(httpRequest).execute();
                    File file = (File) this.secondary;
                    try {
                        // A missing body leaves data empty. isSuccessful is tested first, so an
                        // unsuccessful response is never parsed, and an empty successful body
                        // makes JSONObject throw into the outer catch.
                        String data = "";
                        ResponseBody body = response.body();
                        if (body != null) {
                            data = body.string();
                        }
                        // Only a successful body with an "episodes" object is written, as the
                        // fetcher does, so neither an error page nor a series without episodes is cached.
                        if (response.isSuccessful() && new JSONObject(data).optJSONObject("episodes") != null) {
                            FilesKt.writeText(file, data, Charsets.UTF_8);
                        }
                    } catch (Throwable th) {
                        // Closes the response while keeping the first throwable, then rethrows it;
                        // the normal path closes the response just after the block.
                        CloseableKt.closeFinally(response, th);
                        throw th;
                    }
                    response.close();
                } catch (Exception unused) {
                }
                return Unit.INSTANCE;
            }
            case 3: {
                ResultKt.throwOnFailure(obj);
                Object searchResult;
                try {
                    CatalogStore repository = ((MainActivity) this.host).contentRepository();
                    // Searches ContentType.MOVIE only, with the query string from secondary and
                    // the set from primary.
                    searchResult = repository.search((String) this.secondary, ContentType.MOVIE, null, (Set) this.primary, "", 1, 15, 30, EmptySet.INSTANCE);
                } catch (Exception e) {
                    // A failed search returns EmptyResults instead of propagating the exception to
                    // the caller of invoke.
                    searchResult = EmptyResults.INSTANCE;
                }
                return searchResult;
            }
            case 4: {
                ResultKt.throwOnFailure(obj);
                MainActivity mainActivity = (MainActivity) this.host;
                HashMap map = mainActivity.contentByType;
                ContentType type = (ContentType) this.primary;
                // Replaces any earlier list for this type, even when the new list is empty.
                map.put(type, (List) this.secondary);
                CategoryItem category = mainActivity.selectedCategory;
                // Redraws only when the open category has id "cat_locked" and its type is the one
                // just loaded.
                if (Intrinsics.areEqual(category != null ? category.getId() : null, "cat_locked") && mainActivity.selectedContentType == type) {
                    mainActivity.showCategoryContent("");
                }
                return Unit.INSTANCE;
            }
            case 5: {
                ResultKt.throwOnFailure(obj);
                MainActivity mainActivity = (MainActivity) this.host;
                LinkedHashMap cache = mainActivity.categoryItemsCache;
                Set loadingIds = mainActivity.loadingCategoryIds;
                CategoryItem category = (CategoryItem) this.primary;
                // The loading mark is cleared whether or not any items arrived.
                loadingIds.remove(category.getId());
                Collection items = (List) this.secondary;
                // Caches only a non-empty list and never overwrites an existing entry, so the
                // first non-empty result for an id wins. A second load of the same id keeps the
                // first list.
                if (!items.isEmpty() && cache.get(category.getId()) == null) {
                    cache.put(category.getId(), items);
                }
                return Unit.INSTANCE;
            }
            case 6: {
                ResultKt.throwOnFailure(obj);
                MainActivity mainActivity = (MainActivity) this.host;
                // loadStreams runs directly here; its exceptions are not caught, unlike the search
                // in kind 3.
                return mainActivity.contentRepository().loadStreams((ContentType) this.primary, (String) this.secondary);
            }
            case 7: {
                ResultKt.throwOnFailure(obj);
                MainActivity mainActivity = (MainActivity) this.host;
                LicensePrefs statusService = mainActivity.getServiceClient();
                ImageView imageView = (ImageView) this.primary;
                TextView textView = (TextView) this.secondary;
                // The activity and both views go to the check through a ViewUpdateAction of kind
                // 6.
                statusService.check(false, new ViewUpdateAction(mainActivity, imageView, textView, (byte) 6));
                return Unit.INSTANCE;
            }
            case 8: {
                ResultKt.throwOnFailure(obj);
                TextView textView = (TextView) this.primary;
                // The tag must still equal this stream's id, so text that arrives after the view
                // has moved to another item is dropped. A null text leaves the view untouched.
                if (Intrinsics.areEqual(textView.getTag(), ((StreamItem) this.host).getId())) {
                    String text = (String) this.secondary;
                    if (text != null) {
                        textView.setText(text);
                        // 0 is View.VISIBLE: the EPG line shows once its text is set.
                        textView.setVisibility(0);
                    }
                }
                return Unit.INSTANCE;
            }
            case 9: {
                ResultKt.throwOnFailure(obj);
                // element holds a string resource id on error and null on success. Only on success
                // are the items stored and shown from position 0.
                Object errorRes = ((ObjectRef) this.primary).element;
                MainActivity mainActivity = (MainActivity) this.host;
                if (errorRes != null) {
                    Toast.makeText(mainActivity, mainActivity.getString(((Number) errorRes).intValue()), 1).show();
                } else {
                    mainActivity.pendingItems = (ArrayList) this.secondary;
                    mainActivity.showItems(0, null);
                }
                return Unit.INSTANCE;
            }
            case 10: {
                MainActivity mainActivity = (MainActivity) this.host;
                ResultKt.throwOnFailure(obj);
                File file = (File) this.primary;
                // A null file means no subtitle was obtained, and nothing happens.
                if (file != null) {
                    RequestBuilder2 pending = mainActivity.pendingSubtitle;
                    RequestBuilder2 request = (RequestBuilder2) this.secondary;
                    // Only apply the file if it still belongs to the latest subtitle request
                    if (pending == request) {
                        mainActivity.loadSubtitle(file, (String) request.first, (String) request.second, (String) request.third);
                        // Shows the current offset, formatted by formatSubtitleOffset, in a short
                        // toast (length 0).
                        Toast.makeText(mainActivity, "D\u00e9calage des sous-titres : ".concat(MainActivity.formatSubtitleOffset(mainActivity.subtitleOffset)), 0).show();
                        View content = mainActivity.findViewById(android.R.id.content);
                        if (content != null) {
                            // Runs ActivityTask kind 9 after 250 ms on the content view's queue;
                            // without a content view it is skipped.
                            content.postDelayed(new ActivityTask(mainActivity, (byte) 9), 250L);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 11: {
                ResultKt.throwOnFailure(obj);
                // One clock reading is shared by all labels, so every relative time is measured
                // from the same moment.
                long currentTimeMillis = System.currentTimeMillis();
                Iterable entries = (List) this.primary;
                MainActivity mainActivity = (MainActivity) this.host;
                ArrayList timestamps = (ArrayList) this.secondary;
                int i = 0;
                // entries and timestamps are parallel lists. The i-th timestamp belongs to the
                // view whose id is the second value of the i-th triple, and a shorter timestamps
                // list throws IndexOutOfBoundsException.
                for (Object entry : entries) {
                    int i2 = i + 1;
                    // i turns negative only after int overflow, which is reported by throwing.
                    if (i < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    TextView textView = (TextView) mainActivity.findViewById(((Number) ((Triple) entry).getSecond()).intValue());
                    if (textView != null) {
                        // A positive timestamp becomes a relative phrase at one-minute resolution
                        // inside studio_last_update. For example, a time 120000 ms before now
                        // reads "2 minutes ago" in English. A timestamp of 0 or less clears the
                        // label.
                        textView.setText(((Number) timestamps.get(i)).longValue() > 0L
                                ? mainActivity.getString(R.string.studio_last_update,
                                DateUtils.getRelativeTimeSpanString(((Number) timestamps.get(i)).longValue(), currentTimeMillis, 60000L).toString())
                                : "");
                    }
                    i = i2;
                }
                return Unit.INSTANCE;
            }
            default: {
                ResultKt.throwOnFailure(obj);
                MainActivity mainActivity = (MainActivity) this.host;
                // Builds {"action":"save","device":…,"data":…} for sendSyncMessage; data goes in
                // as a plain string value and is not parsed as JSON.
                JSONObject message = new JSONObject();
                String device = (String) this.secondary;
                String data = (String) this.primary;
                try {
                    message.put("action", "save");
                    message.put("device", device);
                    message.put("data", data);
                } catch (JSONException e) {
                    // JSONException is checked, and this rethrows it without a throws clause on
                    // invokeSuspend.
                    throw sneakyThrow(e);
                }
                mainActivity.sendSyncMessage(message);
                return Unit.INSTANCE;
            }
        }
    }

    // Propagates a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable itself is thrown. The
        // RuntimeException return type lets callers write throw, which keeps the compiler's flow
        // analysis.
        throw (T) thrown;
    }
}
