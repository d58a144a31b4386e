/*
 * Runs the row chosen in a category's menu dialog, after dismissing the dialog. Rows 0 to 2 move
 * the category, and rows 3 and 4 store a sort preference for its type. Row 5 calls
 * recordRecentCategory, and row 6 asks for confirmation before a kind 1 ConfirmAction acts on the
 * category. Only rows 0 to 4 reach the list refresh at the end.
 */
package unnamed;

import android.content.DialogInterface;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.CategoryItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The menu of a film or series category (MainActivityActionHandler 9), by row: 0 up, 1 down, 2 to
 * the top, 3 sort A to Z, 4 automatic order, 5 quick hide, 6 hide after a confirmation.
 */
public final class CategoryActionHandler implements Function2 {
    public final MainActivity activity;
    public final CategoryItem category;
    public final byte kind;

    public CategoryActionHandler(MainActivity activity, CategoryItem category, byte kind) {
        this.activity = activity;
        this.category = category;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object dialog, Object which) {
        ((DialogInterface) dialog).dismiss();
        MainActivity a = this.activity;
        // which is the chosen row index, boxed as an Integer. Any value outside 0 to 6 does
        // nothing beyond the dismissal.
        int row = (Integer) which;
        switch (row) {
            case 0:
            case 1:
            case 2:
                // The row number itself is passed as the move, so moveCategory must read 0, 1 and
                // 2 in the same order as the menu rows.
                a.moveCategory(this.category, row);
                break;
            case 3:
            case 4:
                // Row 3 stores azSortValue under the sort key of the category's type, and row 4
                // stores an empty string there instead.
                a.getSharedPreferences("FastPlayerPrefs", 0).edit()
                        .putString(a.categorySortKey(this.category.getType()), row == 3 ? a.azSortValue : "").apply();
                break;
            case 5:
                a.recordRecentCategory(this.category);
                // Returns before the refresh, unlike rows 0 to 4.
                return Unit.INSTANCE;
            case 6:
                a.confirmDeletePlaylist(this.category.getName(), new ConfirmAction(a, this.category, (byte) 1));
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
        // Reached only through the breaks of rows 0 to 4, called with an empty string argument.
        a.refreshCategoryList("");
        return Unit.INSTANCE;
    }
}
