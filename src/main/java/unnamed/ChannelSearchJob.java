/*
 * Searches the catalogue for a match's live channels and hands two insertion-ordered maps to
 * CacheLoadTask on the UI thread. Each query runs a catalogue lookup on its key, passing 500 as a
 * size argument, and keeps only names that pass matches. Each fallback hint runs a lookup passing
 * 40 and keeps every hit. Both maps are keyed by stream id, so a channel found twice appears once,
 * at its first position. A catalogue failure is logged, and whatever was collected until then is
 * still offered.
 */
package unnamed;

import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.ContentType;
import com.example.fastplayer.models.StreamItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that looks for a match's channels among the playlist's live channels in the
 * catalogue, leaving out the excluded categories: the channels each query names (its words, its
 * number, none of the banned words the query lacks), and the channels of the broadcasters' hints
 * as a fallback. CacheLoadTask kind 7 offers them on the UI thread.
 */
public final class ChannelSearchJob extends SuspendLambda implements Function2 {
    /**
     * Matches whole runs of digits, such as "1" in "bein sports 1".
     */
    private static final Pattern NUMBER = Pattern.compile("\\b\\d+\\b");

    public final ArrayList queries;
    public final MainActivity activity;
    public final String playlistId;
    public final Set excludedCategoryIds;
    public final ArrayList fallbacks;
    public final List bannedWords;
    public final SportsMatch match;
    public final AlertDialog dialog;

    public ChannelSearchJob(ArrayList queries, MainActivity mainActivity, String playlistId, Set excludedCategoryIds, ArrayList fallbacks, List bannedWords, SportsMatch match, AlertDialog dialog, Continuation continuation) {
        super(continuation);
        this.queries = queries;
        this.activity = mainActivity;
        this.playlistId = playlistId;
        this.excludedCategoryIds = excludedCategoryIds;
        this.fallbacks = fallbacks;
        this.bannedWords = bannedWords;
        this.match = match;
        this.dialog = dialog;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        // Builds a fresh instance with the new continuation. The captured collections are passed
        // by reference, so every instance shares them.
        return new ChannelSearchJob(this.queries, this.activity, this.playlistId, this.excludedCategoryIds, this.fallbacks, this.bannedWords, this.match, this.dialog, continuation);
    }

    /**
     * Runs the whole body at once in the caller's context and returns Unit, since the body has no
     * suspension point.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((ChannelSearchJob) create((Continuation) obj2, obj)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        MainActivity mainActivity = this.activity;
        // Id keys drop duplicates across queries, while LinkedHashMap keeps the order in which
        // channels were first found.
        LinkedHashMap matched = new LinkedHashMap();
        LinkedHashMap others = new LinkedHashMap();
        try {
            CatalogStore catalog = mainActivity.getCatalog();
            for (Object item : this.queries) {
                ChannelQuery query = (ChannelQuery) item;
                // Every query hit is checked by matches, because the lookup on query.key alone can
                // return names that lack the other words or the number.
                for (Object found : catalog.queryItems(this.playlistId, ContentType.LIVE, null, this.excludedCategoryIds, query.key, "az", 500, 0, null)) {
                    StreamItem stream = (StreamItem) found;
                    if (matches(query, stream.getName())) {
                        matched.put(stream.getId(), stream);
                    }
                }
            }
            for (Object hint : this.fallbacks) {
                // Fallback hits skip the name check, and a channel matched by a query can also
                // appear in this second map.
                for (Object found : catalog.queryItems(this.playlistId, ContentType.LIVE, null, this.excludedCategoryIds, (String) hint, "az", 40, 0, null)) {
                    StreamItem stream = (StreamItem) found;
                    others.put(stream.getId(), stream);
                }
            }
        } catch (Exception e) {
            // A failure part way keeps every entry put so far, and the chooser below still runs.
            Log.w("FastPlayer", "Recherche des chaines du match impossible", e);
        }
        CacheLoadTask chooser = new CacheLoadTask(this.match, matched, mainActivity, others, this.dialog, null);
        // The chooser is built only after the searches end, and the maps are not touched here
        // afterwards.
        mainActivity.runOnUiThread(() -> chooser.execute());
        return Unit.INSTANCE;
    }

    /**
     * True when the channel name has every word of the query (as 5-letter prefixes), its number
     * when it gives one, and no banned word the query does not have.
     */
    private boolean matches(ChannelQuery query, String name) {
        // Lowercases, turns every character other than a-z, 0-9, + and space into a space, then
        // blanks quality tags. For example, "beIN Sports 1 HD" becomes "bein sports 1  ".
        String normalized = name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9+ ]", " ").replaceAll("\\b(hd|fhd|sd|uhd|4k)\\b", " ");
        Set numbers = new HashSet();
        Matcher matcher = NUMBER.matcher(normalized);
        while (matcher.find()) {
            // Leading zeros are stripped so "01" and "1" compare equal, and the lookahead keeps a
            // lone "0" intact.
            numbers.add(matcher.group().replaceFirst("^0+(?=\\d)", ""));
        }
        Set prefixes = new HashSet();
        // Numbers are removed before splitting so they never become prefixes. "bein sports 1"
        // gives the tokens bein and sports.
        for (String token : NUMBER.matcher(normalized).replaceAll(" ").trim().split("\\s+")) {
            if (!token.isEmpty()) {
                // Each word is cut to at most five letters, e.g. sports becomes "sport", except
                // that "alkass" becomes "kass".
                prefixes.add(token.equals("alkass") ? "kass" : token.substring(0, Math.min(5, token.length())));
            }
        }
        // keyParts must hold these short prefixes, since a longer word can never be found in the
        // set.
        if (!prefixes.containsAll(query.keyParts)) {
            return false;
        }
        // The hint gets the same zero stripping, so "02" in the query matches "2" in the name.
        if (query.numberHint != null && !numbers.contains(query.numberHint.replaceFirst("^0+(?=\\d)", ""))) {
            return false;
        }
        for (Object banned : this.bannedWords) {
            // A banned prefix in the name rejects it unless the query itself contains that word.
            if (prefixes.contains(banned) && !query.keyParts.contains(banned)) {
                return false;
            }
        }
        return true;
    }
}
