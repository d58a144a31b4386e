package unnamed;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.CategoryItem;

import java.util.Set;

/**
 * Tells whether a category is in the given set of category keys (kind 4: the categories locked by
 * the parental PIN), for the lock-categories checklist.
 */
public final class DialogBinder implements ItemPredicate {
    public final byte kind;
    public final Set keys;
    public final MainActivity activity;

    public DialogBinder(Set keys, MainActivity activity, byte kind) {
        this.kind = kind;
        this.keys = keys;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        CategoryItem category = (CategoryItem) obj;
        return Boolean.valueOf(this.keys.contains(MainActivity.categoryKey(category)));
    }
}
