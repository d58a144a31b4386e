package unnamed;

import android.widget.Toast;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.CategoryItem;
import com.example.fastplayer.models.StreamItem;
import com.fastplayer.tv.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlin.Unit;

/**
 * Callback about one category. Kind 0 renames it with the name it gets. Kind 1 (lock channels, ListItemAction kind 1) gets the loaded live
 * channels and opens the checklist of the category's channels, checked when locked; the save keeps
 * the locks of the other channels (pref_parental_locked_streams per profile, as SelectionHandler
 * kind 1 writes it).
 */
public final class RenameAction implements ActionCallback {
    public final byte kind;
    public final MainActivity activity;
    public final CategoryItem category;

    public RenameAction(MainActivity activity, CategoryItem category, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.category = category;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 1: {
                MainActivity mainActivity = this.activity;
                ArrayList channels = new ArrayList();
                // A null channel list is treated like an empty one and ends in the no-channel
                // toast.
                if (obj != null) {
                    for (Object item : (List) obj) {
                        // Channels are matched by category id, and only this category's channels
                        // enter the checklist, in list order.
                        if (((StreamItem) item).getCategoryId().equals(this.category.getId())) {
                            channels.add(item);
                        }
                    }
                }
                if (channels.isEmpty()) {
                    // 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(mainActivity, "Aucune chaîne dans cette catégorie", 0).show();
                    return Unit.INSTANCE;
                }
                // The locks come from the current profile, and a channel's box starts checked when
                // its id is locked.
                java.util.Set locked = mainActivity.getLockedStreamIds();
                ArrayList names = new ArrayList();
                boolean[] checked = new boolean[channels.size()];
                for (int i = 0; i < channels.size(); i++) {
                    StreamItem stream = (StreamItem) channels.get(i);
                    names.add(stream.getName());
                    checked[i] = locked.contains(stream.getId());
                }
                // channels is captured by the save callback, so checked[i] maps back to
                // channels.get(i) by position.
                mainActivity.showCategoryFilterDialog(this.category.getName(), names, checked, mainActivity.getString(R.string.btn_save), "Cochez les chaînes à verrouiller par code PIN, puis appuyez sur Enregistrer.", (ActionCallback) result -> saveLockedChannels(mainActivity, channels, (boolean[]) result));
                return Unit.INSTANCE;
            }
            default:
                // Kind 0: the new name of a live category, from the rename dialog of its menu
                // (EventAction); an empty or original name removes the rename.
                this.activity.renameCategory(this.category, (String) obj);
                return Unit.INSTANCE;
        }
    }

    private static Object saveLockedChannels(MainActivity mainActivity, ArrayList channels, boolean[] checked) {
        // Starting from all current locks keeps the locks of channels outside this category, and
        // the copy is a new set.
        HashSet locked = new HashSet(mainActivity.getLockedStreamIds());
        // The loop is bounded by both lengths, so a shorter result array leaves the remaining
        // channels' locks unchanged.
        for (int i = 0; i < channels.size() && i < checked.length; i++) {
            String id = ((StreamItem) channels.get(i)).getId();
            if (checked[i]) {
                locked.add(id);
            } else {
                locked.remove(id);
            }
        }
        // The key is "pref_parental_locked_streams|" plus the profile key, so each profile keeps
        // its own locks.
        mainActivity.getSharedPreferences("FastPlayerPrefs", 0).edit().putStringSet("pref_parental_locked_streams|".concat(mainActivity.getProfileKey()), locked).apply();
        Toast.makeText(mainActivity, mainActivity.getString(R.string.hide_cats_saved_toast), 0).show();
        return Unit.INSTANCE;
    }
}
