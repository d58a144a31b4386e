package unnamed;

import android.content.Context;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ListPopupWindow;

/**
 * appcompat's ListPopupWindow as material's drop-down reads it: its PopupWindow, and its list
 * once shown.
 */
public class PopupHolder extends ListPopupWindow {
    public final PopupWindow popupWindow;
    public ListView listView;

    public PopupHolder(Context context) {
        super(context);
        // This runs after super has built the popup, and the field is final, so the popup is read
        // once per instance.
        this.popupWindow = PopupFields.popupOf(this);
    }

    @Override
    public void show() {
        super.show();
        // This is captured after super.show(), which builds the list, so listView stays null until
        // the first show.
        this.listView = getListView();
    }
}
