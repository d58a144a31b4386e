package unnamed;

import android.widget.Toast;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.CategoryItem;
import com.fastplayer.tv.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

/**
 * The save of a category checklist (PlayerOptionsListener), given the checked flags in the order of
 * categories. Kind 1: the categories hidden from the lists (saveHiddenCategoryIds). Kind 3: the categories locked by the parental PIN; keys holds the locked categories of
 * the other types, kept as they are, and the checked ones are added (pref_parental_locked_cats per
 * profile).
 */
public final class CategorySelectionHandler implements ActionCallback {
    public final byte kind;
    public final List categories;
    public final MainActivity activity;
    public final Set keys;

    public CategorySelectionHandler(List categories, MainActivity activity, Set keys, byte kind) {
        this.kind = kind;
        this.categories = categories;
        this.activity = activity;
        this.keys = keys;
    }

    @Override
    public final Object invoke(Object obj) {
        // checked[i] belongs to categories.get(i).
        boolean[] checked = (boolean[]) obj;
        MainActivity mainActivity = this.activity;
        // Any kind other than 3 takes the hidden-categories branch.
        switch (this.kind) {
            case 3: {
                // This works on a copy of keys, so the caller's set is left unchanged. Checked
                // categories are added and none are removed. The loop stops at the shorter of the
                // list and the flags.
                HashSet locked = new HashSet(this.keys);
                for (int i = 0; i < this.categories.size() && i < checked.length; i++) {
                    if (checked[i]) {
                        locked.add(MainActivity.categoryKey((CategoryItem) this.categories.get(i)));
                    }
                }
                // The set is stored per profile: "pref_parental_locked_cats|" followed by
                // getProfileKey().
                mainActivity.getSharedPreferences("FastPlayerPrefs", 0).edit().putStringSet("pref_parental_locked_cats|".concat(mainActivity.getProfileKey()), locked).apply();
                // The category lists are rebuilt with the new locks.
                mainActivity.allCategoryItems.clear();
                mainActivity.categoryCache2.clear();
                mainActivity.updateCategoryCounts();
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(mainActivity, mainActivity.getString(R.string.hide_cats_saved_toast), 0).show();
                return Unit.INSTANCE;
            }
            default: {
                // Kind 1: the hidden categories of one type. keys holds every hidden key; those of
                // this type are replaced by the checked ones.
                HashSet hidden = new HashSet(this.keys);
                // This loop covers every category, even past the end of checked. A category with
                // no flag counts as unchecked and its key is removed.
                for (int i = 0; i < this.categories.size(); i++) {
                    String key = MainActivity.categoryKey((CategoryItem) this.categories.get(i));
                    if (i < checked.length && checked[i]) {
                        hidden.add(key);
                    } else {
                        hidden.remove(key);
                    }
                }
                mainActivity.saveHiddenCategoryIds(hidden);
                Toast.makeText(mainActivity, mainActivity.getString(R.string.hide_cats_saved_toast), 0).show();
                return Unit.INSTANCE;
            }
        }
    }
}
