/*
 * Callback that receives the checked flags of a multi-choice list, where each flag lines up by
 * position with an entry of items. Mode 0 treats the items as streams and hides the checked ones
 * by id through hideChannels. Mode 1 treats them as group names and removes the checked names from
 * the hidden-live set stored in shared preferences, then calls readSearchInput.
 */
package unnamed;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.StreamItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class SelectionResultHandler implements ActionCallback {

    public final byte mode;

    /**
     * Mode 1 constructor. Its argument order (list, activity) is the reverse of the mode 0
     * constructor, and that order is what tells the two apart.
     */
    public SelectionResultHandler(List groups, MainActivity mainActivity) {
        mode = 1;
        items = groups;
        this.activity = mainActivity;
    }

    public final MainActivity activity;
    public final List items;

    @Override
    public final Object invoke(Object object) {
        boolean[] checked;
        switch (this.mode) {
            case 0: {
                checked = (boolean[]) object;
                MainActivity mainActivity = this.activity;
                List<Float> list = MainActivity.FONT_SCALES;
                Iterable streams = this.items;
                ArrayList<StreamItem> selectedStreams = new ArrayList<>();
                int index = 0;
                // index only goes negative after int overflow, so this check guards lists longer
                // than Integer.MAX_VALUE.
                for (Object element : streams) {
                    int next = index + 1;
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    StreamItem stream = (StreamItem) element;
                    // checked must be at least as long as the items list, or this throws
                    // ArrayIndexOutOfBoundsException.
                    if (checked[index]) {
                        selectedStreams.add(stream);
                    }
                    index = next;
                }
                ArrayList<String> ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectedStreams, 10));
                for (StreamItem stream : selectedStreams) {
                    ids.add(stream.getId());
                }
                // Turning the list into a set drops duplicates, so two checked streams sharing an
                // id pass that id only once.
                Set<String> hiddenIds = CollectionsKt.toSet(ids);
                mainActivity.hideChannels(hiddenIds);
                return Unit.INSTANCE; }
            default: {
                checked = (boolean[]) object;
                Iterable groups = this.items;
                MainActivity mainActivity2 = this.activity;
                ArrayList<String> values = new ArrayList<>();
                int position = 0;
                for (Object element : groups) {
                    int next = position + 1;
                    if (position < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    String group = (String) element;
                    if (checked[position]) {
                        values.add(group);
                    }
                    position = next;
                }
                Set<String> selectedGroups = CollectionsKt.toSet(values);
                // An empty selection leaves the preferences untouched.
                if (!selectedGroups.isEmpty()) {
                    Set<String> hiddenGroups = mainActivity2.getHiddenLiveIds();
                    // the selected groups are removed from the stored hidden set
                    Collection<String> remaining;
                    if (selectedGroups.isEmpty()) {
                        remaining = CollectionsKt.toSet(hiddenGroups);
                    } else {
                        // LinkedHashSet keeps the order of the stored set. For example, hidden {A,
                        // B, C} with B checked leaves {A, C}.
                        remaining = new LinkedHashSet<>();
                        for (String hidden : hiddenGroups) {
                            if (!selectedGroups.contains(hidden)) {
                                remaining.add(hidden);
                            }
                        }
                    }
                    android.content.SharedPreferences sp = mainActivity2.getSharedPreferences("FastPlayerPrefs", 0);
                    // The key is the profileKey result, then '|', then prefKeySuffix, so each
                    // combination of the two reads and writes its own hidden set.
                    StringBuilder sb = new StringBuilder(mainActivity2.profileKey("pref_hidden_live"));
                    sb.append('|');
                    sb.append(mainActivity2.prefKeySuffix());
                    String key = sb.toString();
                    // A fresh HashSet is stored, and apply() writes it to disk asynchronously.
                    sp.edit().putStringSet(key, new HashSet<>(remaining)).apply();
                    mainActivity2.readSearchInput();
                }
                return Unit.INSTANCE; }
        }
    }

    public SelectionResultHandler(MainActivity mainActivity, List list) {
        mode = 0;
        activity = mainActivity;
        items = list;
    }
}
