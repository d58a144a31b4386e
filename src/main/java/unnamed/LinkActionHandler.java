/*
 * Implements one Kotlin Function1 callback whose body is picked by kind, sharing mutable state
 * with its creator through ObjectRef cells. Kinds 0 to 4 handle the result of a link request: a
 * null result goes to MainActivity.handleLinkError, otherwise a long toast reports the count sent
 * or the playlists imported. Kinds 2 to 4 also write the shared status text and invoke the shared
 * refresh function. The default kind parses M3U lines one per call, carrying group, logo and name
 * from an #EXTINF line to the next URL line, which becomes a StreamItem in the shared list and
 * registers its category in the shared map.
 */
package unnamed;

import android.widget.Toast;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.CategoryItem;
import com.example.fastplayer.models.ContentType;
import com.example.fastplayer.models.StreamItem;
import com.fastplayer.tv.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.text.StringsKt;

public final class LinkActionHandler implements Function1 {
    // Selects which callback body invoke runs.
    public final byte kind;
    /**
     * Holds the LinkRequest for kinds 0 to 4 and the category map, keyed by category id, for the
     * M3U kind.
     */
    public final Object subject;
    /**
     * Holds the MainActivity for kinds 0 to 4 and the StreamItem list that M3U parsing appends to.
     */
    public final Object target;
    /**
     * The creator shares these cells, so writes made here are visible to it; what each cell holds
     * depends on kind, as the cases in invoke show.
     */
    public final ObjectRef firstRef;
    public final ObjectRef secondRef;
    public final ObjectRef thirdRef;

    /**
     * Creates the kind 2 handler, with the refs in the order link, status text, refresh function.
     */
    public LinkActionHandler(ObjectRef linkRef, LinkRequest linkRequest, ObjectRef statusRef, MainActivity mainActivity, ObjectRef refreshRef) {
        this.kind = 2;
        this.subject = linkRequest;
        this.target = mainActivity;
        this.firstRef = linkRef;
        this.secondRef = statusRef;
        this.thirdRef = refreshRef;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                LinkRequest linkRequest = (LinkRequest) this.subject;
                MainActivity mainActivity = (MainActivity) this.target;
                ObjectRef linkRef = this.firstRef;
                ObjectRef statusRef = this.secondRef;
                ObjectRef refreshRef = this.thirdRef;
                // A null array takes the error path, which gets no task object here, unlike kinds
                // 3 and 4.
                JSONArray jSONArray = (JSONArray) obj;
                if (jSONArray == null) {
                    MainActivity.handleLinkError(linkRequest, null, linkRef, statusRef, refreshRef, mainActivity);
                    return Unit.INSTANCE;
                }
                List list = MainActivity.FONT_SCALES;
                // importPlaylists returns the number it imported, which fills link_got; toast
                // duration 1 is Toast.LENGTH_LONG.
                int importPlaylists = mainActivity.importPlaylists(jSONArray);
                Toast.makeText(mainActivity, mainActivity.getString(R.string.link_got, Integer.valueOf(importPlaylists)), 1).show();
                return Unit.INSTANCE;
            case 1:
                LinkRequest linkRequest2 = (LinkRequest) this.subject;
                MainActivity mainActivity2 = (MainActivity) this.target;
                ObjectRef linkRef2 = this.firstRef;
                ObjectRef statusRef2 = this.secondRef;
                ObjectRef refreshRef2 = this.thirdRef;
                // Same null-to-error handling as kind 0, but the count is shown directly in
                // link_sent.
                Integer num = (Integer) obj;
                if (num == null) {
                    MainActivity.handleLinkError(linkRequest2, null, linkRef2, statusRef2, refreshRef2, mainActivity2);
                    return Unit.INSTANCE;
                }
                Toast.makeText(mainActivity2, mainActivity2.getString(R.string.link_sent, num), 1).show();
                return Unit.INSTANCE;
            case 2:
                MainActivity mainActivity3 = (MainActivity) this.target;
                LinkRequest linkRequest3 = (LinkRequest) this.subject;
                ObjectRef linkRef3 = this.firstRef;
                ObjectRef statusRef3 = this.secondRef;
                ObjectRef refreshRef3 = this.thirdRef;
                // Unboxing has no null check, so this kind needs a non-null Boolean.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                String message;
                // On true the toast names the request; on false it appends the ContentFilter
                // message from the link cell, e.g. a message Timeout gives the refused text
                // followed by " (Timeout)".
                if (booleanValue) {
                    message = mainActivity3.getString(R.string.link_done, linkRequest3.name);
                } else {
                    Object link = linkRef3.element;
                    // An unset link cell throws instead of showing a toast.
                    if (link == null) {
                        Checks.throwUninitialized("link");
                        throw null;
                    }
                    message = mainActivity3.getString(R.string.link_refused) + " (" + ((ContentFilter) link).message + ')';
                }
                Toast.makeText(mainActivity3, message, 1).show();
                String status;
                // Acceptance clears the status to null; a refusal whose message contains Timeout
                // in any letter case gets link_timeout, and any other refusal reuses the toast
                // text.
                if (booleanValue) {
                    status = null;
                } else {
                    Object link = linkRef3.element;
                    if (link == null) {
                        Checks.throwUninitialized("link");
                        throw null;
                    }
                    if (StringsKt.contains(((ContentFilter) link).message, "Timeout", true)) {
                        status = mainActivity3.getString(R.string.link_timeout, linkRequest3.name);
                    } else {
                        Object link2 = linkRef3.element;
                        if (link2 == null) {
                            Checks.throwUninitialized("link");
                            throw null;
                        }
                        status = mainActivity3.getString(R.string.link_refused) + " (" + ((ContentFilter) link2).message + ')';
                    }
                }
                // Status is written before the refresh runs so the refresh sees it; an unset
                // refresh cell throws.
                statusRef3.element = status;
                Object refreshFn = refreshRef3.element;
                if (refreshFn != null) {
                    ((Function0) refreshFn).invoke();
                    return Unit.INSTANCE;
                }
                Checks.throwUninitialized("refreshFn");
                throw null;
            case 3:
                // Kinds 3 and 4 read the refs in a different order: first is status, second is
                // refresh, third is link.
                LinkRequest linkRequest4 = (LinkRequest) this.subject;
                ObjectRef statusRef4 = this.firstRef;
                ObjectRef refreshRef4 = this.secondRef;
                MainActivity mainActivity4 = (MainActivity) this.target;
                ObjectRef linkRef4 = this.thirdRef;
                Integer num2 = (Integer) obj;
                // On failure the error handler gets a LinkActionTask built from the same state
                // instead of null.
                if (num2 == null) {
                    LinkActionTask linkActionTask = new LinkActionTask(mainActivity4, linkRef4, linkRequest4, statusRef4, refreshRef4);
                    MainActivity.handleLinkError(linkRequest4, linkActionTask, linkRef4, statusRef4, refreshRef4, mainActivity4);
                } else {
                    // On success the status is cleared and the refresh runs before the toast.
                    statusRef4.element = null;
                    Object refreshFn4 = refreshRef4.element;
                    if (refreshFn4 != null) {
                        ((Function0) refreshFn4).invoke();
                        Toast.makeText(mainActivity4, mainActivity4.getString(R.string.link_sent, num2), 1).show();
                    } else {
                        Checks.throwUninitialized("refreshFn");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
            case 4:
                LinkRequest linkRequest5 = (LinkRequest) this.subject;
                ObjectRef statusRef5 = this.firstRef;
                ObjectRef refreshRef5 = this.secondRef;
                MainActivity mainActivity5 = (MainActivity) this.target;
                ObjectRef linkRef5 = this.thirdRef;
                JSONArray jSONArray2 = (JSONArray) obj;
                if (jSONArray2 == null) {
                    // The two LinkActionTask constructors take their arguments in different
                    // orders; this one starts with the link cell.
                    LinkActionTask linkActionTask2 = new LinkActionTask(linkRef5, linkRequest5, mainActivity5, statusRef5, refreshRef5);
                    MainActivity.handleLinkError(linkRequest5, linkActionTask2, linkRef5, statusRef5, refreshRef5, mainActivity5);
                } else {
                    statusRef5.element = null;
                    Object refreshFn5 = refreshRef5.element;
                    if (refreshFn5 != null) {
                        ((Function0) refreshFn5).invoke();
                        // importPlaylists runs only while building the toast text, after
                        // refreshFn, so the refresh happens before the import.
                        Toast.makeText(mainActivity5, mainActivity5.getString(R.string.link_got, Integer.valueOf(mainActivity5.importPlaylists(jSONArray2))), 1).show();
                    } else {
                        Checks.throwUninitialized("refreshFn");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
            default:
                // Parses one M3U playlist line into the pending channel state or a stream entry.
                ObjectRef groupRef = this.firstRef;
                ObjectRef logoRef = this.secondRef;
                ObjectRef nameRef = this.thirdRef;
                LinkedHashMap linkedHashMap = (LinkedHashMap) this.subject;
                ArrayList arrayList = (ArrayList) this.target;
                String rawLine = (String) obj;
                // Trimming first means indentation and trailing carriage returns do not affect the
                // matches below.
                String line = StringsKt.trim((CharSequence) rawLine).toString();
                // The #EXTINF: match is case-sensitive; blank lines and other lines starting with
                // # fall through and are ignored.
                if (StringsKt.startsWith(line, "#EXTINF:", false)) {
                    String extractAttribute = MainActivity.extractAttribute(line, "group-title");
                    groupRef.element = extractAttribute != null ? extractAttribute : "Général";
                    logoRef.element = MainActivity.extractAttribute(line, "tvg-logo");
                    // Looks for the first comma outside double quotes, so commas inside quoted
                    // attributes are skipped: in #EXTINF:-1 tvg-name="A, B",News the name is News.
                    int length = line.length();
                    boolean inQuotes = false;
                    int i3 = 0;
                    String name = "Chaîne";
                    while (true) {
                        // With no unquoted comma, the name is the trimmed text after the first
                        // comma of any kind, or Chaîne when the line has no comma.
                        if (i3 >= length) {
                            name = StringsKt.trim((CharSequence) (StringsKt.substringAfter(line, ",", "Chaîne"))).toString();
                            break;
                        }
                        char charAt = line.charAt(i3);
                        if (charAt == '\"') {
                            inQuotes = !inQuotes;
                        } else if (charAt == ',' && !inQuotes) {
                            String afterComma = StringsKt.trim((CharSequence) (line.substring(i3 + 1))).toString();
                            // An empty name after the comma keeps the default Chaîne.
                            if (afterComma.length() == 0) {
                                break;
                            }
                            name = afterComma;
                            break;
                        }
                        i3++;
                    }
                    nameRef.element = name;
                } else if (line.length() > 0 && !StringsKt.startsWith(line, "#", false)) {
                    ContentType contentType;
                    // Group text is checked without regard to case: MOVIE, FILM or VOD gives
                    // MOVIE, else SERIE gives SERIES, else LIVE; e.g. Films HD is MOVIE and TV
                    // Series is SERIES.
                    if (!StringsKt.contains((CharSequence) groupRef.element, "MOVIE", true) && !StringsKt.contains((CharSequence) groupRef.element, "FILM", true) && !StringsKt.contains((CharSequence) groupRef.element, "VOD", true)) {
                        contentType = StringsKt.contains((CharSequence) groupRef.element, "SERIE", true) ? ContentType.SERIES : ContentType.LIVE;
                    } else {
                        contentType = ContentType.MOVIE;
                    }
                    // The id is the group lowercased with Locale.ROOT and with spaces turned into
                    // underscores, e.g. Films HD becomes films_hd; groups differing only in case
                    // share one id and keep the first CategoryItem.
                    String lowerCase = ((String) groupRef.element).toLowerCase(Locale.ROOT);
                    String categoryId = StringsKt.replace(lowerCase, " ", "_", false);
                    if (!linkedHashMap.containsKey(categoryId)) {
                        linkedHashMap.put(categoryId, new CategoryItem(categoryId, (String) groupRef.element, contentType, 0));
                    }
                    // The id is the list size before adding, so ids run 0, 1, 2 in parse order;
                    // the trimmed line itself is passed as the URL.
                    arrayList.add(new StreamItem(String.valueOf(arrayList.size()), (String) nameRef.element, line, (String) logoRef.element, categoryId, (String) groupRef.element, contentType, (String) null, "", "", (String) null, false, 0, false));
                    // Defaults are restored so that a URL with no #EXTINF of its own gets Chaîne,
                    // Général and no logo rather than the previous entry's values.
                    nameRef.element = "Chaîne";
                    groupRef.element = "Général";
                    logoRef.element = null;
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * General constructor for kinds 0 to 4; the byte picks the callback body.
     */
    public LinkActionHandler(LinkRequest linkRequest, MainActivity mainActivity, ObjectRef ref, ObjectRef ref2, ObjectRef ref3, byte kind) {
        this.kind = kind;
        this.subject = linkRequest;
        this.target = mainActivity;
        this.firstRef = ref;
        this.secondRef = ref2;
        this.thirdRef = ref3;
    }

    /**
     * Creates the M3U parsing handler, storing the three cells, the category map and the stream
     * list.
     */
    public LinkActionHandler(ObjectRef groupRef, MainActivity mainActivity, ObjectRef logoRef, ObjectRef nameRef, LinkedHashMap linkedHashMap, ArrayList arrayList) {
        this.kind = 5;
        this.firstRef = groupRef;
        this.secondRef = logoRef;
        this.thirdRef = nameRef;
        this.subject = linkedHashMap;
        this.target = arrayList;
    }

    /**
     * Stores the same fields as the constructor above, but takes MainActivity after the first two
     * refs.
     */
    public LinkActionHandler(LinkRequest linkRequest, ObjectRef ref, ObjectRef ref2, MainActivity mainActivity, ObjectRef ref3, byte kind) {
        this.kind = kind;
        this.subject = linkRequest;
        this.firstRef = ref;
        this.secondRef = ref2;
        this.target = mainActivity;
        this.thirdRef = ref3;
    }
}
