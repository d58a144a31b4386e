/*
 * Dispatches a view click to one of several actions, chosen by the kind byte; target, item and
 * extra hold the objects each action casts them to. Kinds 0 to 2 move a list selection in an
 * adapter and redraw the affected rows. Kind 3 turns a match's channel label into search queries
 * and launches a background channel search, or, when live content isn't loaded yet, fills the
 * live-channel search box instead. Kind 4 dismisses a dialog and delivers a string, and any other
 * kind passes a stream item to its adapter's selection callback. Callers must store objects of
 * exactly the types each kind casts to, or onClick throws ClassCastException.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.CategoryItem;
import com.example.fastplayer.models.ContentType;
import com.example.fastplayer.models.StreamItem;
import com.fastplayer.tv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ClickHandler implements View.OnClickListener {
    // Selects which click action onClick performs.
    public final byte kind;
    /**
     * An adapter, view holder, activity or dialog, depending on kind.
     */
    public final Object target;
    /**
     * The clicked data object (category, match or stream item) for most kinds; for kind 4 it is
     * the callback to deliver to.
     */
    public final Object item;
    /**
     * A holder, adapter, dialog or string, depending on kind.
     */
    public final Object extra;

    /**
     * Takes extra before item, but stores them in the same fields as the other constructor.
     */
    public ClickHandler(Object target, Object extra, CategoryItem item, byte kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.item = item;
    }

    public ClickHandler(Object target, Object item, Object extra, byte kind) {
        this.kind = kind;
        this.target = target;
        this.item = item;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 4 have explicit cases; every other value falls into the stream-item branch.
        switch (kind) {
            case 0: {
                MediaRouteChooserAdapter adapter = (MediaRouteChooserAdapter) target;
                CategoryItem item = (CategoryItem) this.item;
                CategoryHolder holder = (CategoryHolder) extra;
                // The previous id is read before it is overwritten so that the old row can still
                // be found and redrawn.
                String oldId = (String) adapter.selectedId;
                adapter.selectedId = item.getId();
                // Stays -1 when no item has the old id (for example, nothing was selected yet);
                // then only the new row is refreshed.
                int oldPos = -1;
                int i = 0;
                for (Object oldItem : adapter.items) {
                    if (Intrinsics.areEqual(((CategoryItem) oldItem).getId(), oldId)) {
                        oldPos = i;
                        break;
                    }
                    i++;
                }
                if (oldPos >= 0) adapter.notifyItemChanged(oldPos);
                adapter.notifyItemChanged(holder.getAdapterPosition());
                ((MainActivityActionHandler) adapter.inflater).invoke(item);
                break;
            }
            case 1: {
                CategoryViewHolder holder = (CategoryViewHolder) target;
                CategoryAdapter adapter = (CategoryAdapter) extra;
                CategoryItem item = (CategoryItem) this.item;
                // A queued delayed click on this holder is cancelled first so it can't fire again
                // after this direct selection.
                PendingClickTask pending = holder.pendingClick;
                if (pending != null) {
                    holder.itemView.removeCallbacks(pending);
                }
                adapter.selectItem(holder, item);
                break;
            }
            case 2: {
                ChannelAdapter adapter = (ChannelAdapter) target;
                ChannelHolder holder = (ChannelHolder) extra;
                CategoryItem item = (CategoryItem) this.item;
                int oldPos = adapter.selectedPosition;
                int pos = holder.getAdapterPosition();
                // getAdapterPosition returns -1 while the holder isn't bound to a position; the
                // click is then ignored and the selection stays unchanged.
                if (pos != -1) {
                    adapter.selectedPosition = pos;
                    // Both the old and the new row are redrawn so that only one of them shows as
                    // selected.
                    adapter.notifyItemChanged(oldPos);
                    adapter.notifyItemChanged(adapter.selectedPosition);
                    adapter.onItemClick.invoke(item);
                }
                break;
            }
            case 3: {
                MainActivity main = (MainActivity) target;
                SportsMatch translation = (SportsMatch) this.item;
                // The label may list several alternative channel names separated by " / ".
                String label = translation.keywords;
                AlertDialog dialog = (AlertDialog) extra;
                String code = translation.leagueCode;
                List names;
                // The league code picks channel-name fragments to search for. An unmatched code
                // falls through to the country name, and an unmatched country gets just "bein".
                switch (code) {
                    case "PL": names = ArraysKt.asList(new String[] {"bein", "canal+", "sky sport"}); break;
                    case "PD": names = ArraysKt.asList(new String[] {"bein", "dazn", "laliga", "movistar"}); break;
                    case "FL1": names = ArraysKt.asList(new String[] {"bein", "ligue 1", "dazn", "canal+"}); break;
                    case "BL1": names = ArraysKt.asList(new String[] {"bein", "sky sport", "dazn"}); break;
                    case "SA": names = ArraysKt.asList(new String[] {"bein", "dazn", "sky sport"}); break;
                    case "CL": case "ECL": names = ArraysKt.asList(new String[] {"bein", "canal+", "rmc sport", "sky sport", "dazn"}); break;
                    case "EL": names = ArraysKt.asList(new String[] {"bein", "canal+", "rmc sport", "sky sport", "dazn"}); break;
                    default: switch (translation.countryName) {
                        case "Bahre\u00efn": case "Kowe\u00eft": case "Jordanie": case "Irak": case "Oman": names = ArraysKt.asList(new String[] {"ssc", "al kass", "alkass"}); break;
                        case "Qatar": names = ArraysKt.asList(new String[] {"al kass", "alkass"}); break;
                        case "Arabie saoudite": names = ArraysKt.asList(new String[] {"ssc", "shahid"}); break;
                        case "\u00c9gypte": names = ArraysKt.asList(new String[] {"on time", "on sport"}); break;
                        case "Maroc": names = ArraysKt.asList(new String[] {"arryadia", "al aoula", "2m"}); break;
                        case "Alg\u00e9rie": names = ArraysKt.asList(new String[] {"eptv", "algerie"}); break;
                        case "Tunisie": names = ArraysKt.asList(new String[] {"watania", "tunisie"}); break;
                        case "\u00c9mirats": names = ArraysKt.asList(new String[] {"ad sport", "abu dhabi", "dubai sport"}); break;
                        default: names = CollectionsKt.listOf("bein"); break;
                    } break;
                    case "EGY": names = ArraysKt.asList(new String[] {"on time", "on sport", "bein"}); break;
                    case "SPL": names = ArraysKt.asList(new String[] {"ssc", "shahid", "bein"}); break;
                    case "QSL": names = ArraysKt.asList(new String[] {"al kass", "alkass", "ssc", "bein"}); break;
                    case "ARAB": names = ArraysKt.asList(new String[] {"al kass", "alkass", "ssc", "bein"}); break;
                    case "DED": names = ArraysKt.asList(new String[] {"ziggo", "espn", "bein"}); break;
                    case "PPL": names = ArraysKt.asList(new String[] {"sport tv", "bein"}); break;
                    case "BSA": names = ArraysKt.asList(new String[] {"premiere", "sportv", "globo", "espn"}); break;
                    case "ELC": names = ArraysKt.asList(new String[] {"sky sport", "bein"}); break;
                    case "BOTOLA": names = ArraysKt.asList(new String[] {"arryadia", "al aoula", "2m", "bein"}); break;
                    case "ALG": names = ArraysKt.asList(new String[] {"eptv", "algerie", "alg\u00e9rie"}); break;
                    case "TUN": names = ArraysKt.asList(new String[] {"watania", "tunisie"}); break;
                    case "UAE": names = ArraysKt.asList(new String[] {"ad sport", "abu dhabi", "dubai sport"}); break;
                    case "WCU17": names = ArraysKt.asList(new String[] {"ssc", "al kass", "alkass", "shahid"}); break;
                    case "WCU20": names = ArraysKt.asList(new String[] {"ssc", "al kass", "alkass", "shahid"}); break;
                    case "AFCCL": names = ArraysKt.asList(new String[] {"al kass", "alkass", "ssc", "bein"}); break;
                    case "CAFCL": case "CAFCC": names = ArraysKt.asList(new String[] {"bein", "arryadia", "canal+", "new world"}); break;
                    case "AFCON": names = ArraysKt.asList(new String[] {"bein", "arryadia", "canal+", "new world"}); break;
                }
                List list = names;
                String query = "sport";
                // The candidate list with any "sport" entry removed; it is passed to the search
                // job as fallbacks.
                ArrayList fallbacks = (ArrayList) CollectionsKt.minus(list, "sport");
                // A channel search needs loaded live content; without it, the else branch closes
                // the dialog and types the label into the search box.
                if (main.isContentLoaded(ContentType.LIVE)) {
                    String playlistId = main.getCurrentPlaylistId();
                    ArrayList categories = main.allCategories;
                    ArrayList filtered = new ArrayList();
                    for (Object cat : categories) {
                        CategoryItem category = (CategoryItem) cat;
                        // Ids of live categories that are adult or locked are collected so the
                        // search job can be given them as a set to exclude.
                        if (category.getType() == ContentType.LIVE && (main.isAdultCategory(category) || main.isCategoryLocked(category))) {
                            filtered.add(cat);
                        }
                    }
                    ArrayList ids = new ArrayList(CollectionsKt.collectionSizeOrDefault(filtered, 10));
                    for (Object cat : filtered) {
                        CategoryItem category = (CategoryItem) cat;
                        ids.add(category.getId());
                    }
                    Set forbidden = CollectionsKt.toSet(ids);
                    Iterable parts = StringsKt.split(label, new String[] { " / " }, false, 0);
                    ArrayList queries = new ArrayList();
                    for (String part : (Iterable<String>) parts) {
                        String normalized = part.toLowerCase(Locale.ROOT);
                        // Three fixed Arabic-script substrings become Latin words first, because
                        // the filter below keeps only a-z, digits, + and spaces and would
                        // otherwise erase them.
                        String replaced = StringsKt.replace(normalized, "\u0627\u0644\u0643\u0623\u0633", "alkass", false);
                        replaced = StringsKt.replace(replaced, "\u0623\u0628\u0648\u0638\u0628\u064a", "abu dhabi", false);
                        replaced = StringsKt.replace(replaced, "\u0627\u0644\u0631\u064a\u0627\u0636\u064a\u0629", "sport", false);
                        Pattern pattern = Pattern.compile("[^a-z0-9+ ]");
                        replaced = pattern.matcher(replaced).replaceAll(" ");
                        // Quality tags are removed as whole words only, so "hd" inside "hdtv"
                        // survives.
                        pattern = Pattern.compile("\\b(hd|fhd|sd|uhd|4k)\\b");
                        replaced = pattern.matcher(replaced).replaceAll(" ");
                        replaced = StringsKt.trim((CharSequence) replaced).toString();
                        pattern = Pattern.compile("\\s+");
                        replaced = pattern.matcher(replaced).replaceAll(" ");
                        ChannelQuery channelQuery;
                        // A part that is empty after cleaning produces no query.
                        if (replaced.length() != 0) {
                            Pattern numberPattern = Pattern.compile("\\b\\d+\\b");
                            // The first standalone number is kept as a hint. For example, "beIN
                            // Sports 2 HD" cleans to "bein sports 2", giving the hint "2" and the
                            // words "bein sports".
                            MatchResult found = new Regex(numberPattern).find(replaced, 0);
                            String numberHint = found != null ? found.getValue() : null;
                            numberPattern = Pattern.compile("\\b\\d+\\b");
                            String words = numberPattern.matcher(replaced).replaceAll(" ");
                            words = StringsKt.trim((CharSequence) words).toString();
                            Pattern spacePattern = Pattern.compile("\\s+");
                            words = spacePattern.matcher(words).replaceAll(" ");
                            // A part made only of numbers yields no query.
                            if (words.length() != 0) {
                                Iterable tokens = StringsKt.split(words, new char[] { ' ' }, false, 0);
                                ArrayList keyParts = new ArrayList(CollectionsKt.collectionSizeOrDefault(tokens, 10));
                                for (String token : (Iterable<String>) tokens) {
                                    // "alkass" becomes "kass" and every other token is cut to at
                                    // most 5 characters, so "bein sports" gives ["bein", "sport"].
                                    keyParts.add(Intrinsics.areEqual(token, "alkass") ? "kass" : StringsKt.take(token, 5));
                                }
                                String key = (String) CollectionsKt.last(keyParts);
                                // The last key is the main match text when it has at least 4
                                // characters ("sport" here). Otherwise the whole word string is
                                // used, e.g. "sky sport uk" ends in "uk", so "sky sport uk" is
                                // used.
                                channelQuery = new ChannelQuery(keyParts, numberHint, key.length() >= 4 ? key : words);
                            } else {
                                channelQuery = null;
                            }
                        } else {
                            channelQuery = null;
                        }
                        if (channelQuery != null) {
                            queries.add(channelQuery);
                        }
                    }
                    ArrayList searches = queries;
                    // Word fragments handed to the search job together with the queries, the
                    // excluded ids and the fallbacks.
                    List bannedWords = ArraysKt.asList(new String[] {"xtra", "max", "premi", "news", "globa", "plus"});
                    // Runs on the IO dispatcher inside the activity's lifecycle scope, so the
                    // search is cancelled when the activity is destroyed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(main), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ChannelSearchJob(searches, main, playlistId, forbidden, fallbacks, bannedWords, translation, dialog, null));
                } else {
                    MainActivity.onDialogResult(dialog, main, null);
                    EditText editText = (EditText) main.findViewById(R.id.et_search_live_channels);
                    if (editText != null) {
                        // An empty label falls back to the generic query "sport".
                        editText.setText(label.length() != 0 ? label : query);
                    }
                }
                break;
            }
            case 4: {
                MainActivity.dismissAndDeliver((AlertDialog) target, (ActionCallback) item, (String) extra, null);
                break;
            }
            default: {
                StreamAdapter adapter = (StreamAdapter) target;
                StreamItem item = (StreamItem) this.item;
                VodHolder holder = (VodHolder) extra;
                // The row is notified with the "state" payload, which allows a partial rebind
                // instead of a full redraw.
                adapter.selectionChecker.invoke(item);
                adapter.notifyItemChanged(holder.getAdapterPosition(), "state");
                break;
            }
        }
    }
}
