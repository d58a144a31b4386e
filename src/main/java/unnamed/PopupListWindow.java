package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ListPopupWindow;

/**
 * appcompat's ListPopupWindow with its settings as fields: the anchor, modality, item listener
 * and horizontal offset set here are handed to the real popup when it shows; popup is its
 * PopupWindow and dropDownList its list once shown.
 */
public class PopupListWindow extends ListPopupWindow implements ShowablePopup {
    public final PopupWindow popup;
    public View dropDownAnchor;
    public boolean modal;
    public AdapterView.OnItemClickListener itemClickListener;
    public PopupListView dropDownList;
    /**
     * -2 is ListPopupWindow.WRAP_CONTENT, which stays the value until setContentWidth sets one.
     */
    public int dropDownWidth = -2;
    public int dropDownHorizontalOffset;

    public PopupListWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.popup = PopupFields.popupOf(this);
    }

    @Override
    public void setContentWidth(int width) {
        super.setContentWidth(width);
        // This mirrors getWidth() after super has adjusted it, so dropDownWidth can differ from
        // the width passed in.
        this.dropDownWidth = getWidth();
    }

    @Override
    public void show() {
        // The fields are pushed into the base popup on every show, so changing them takes effect
        // only at the next show.
        setAnchorView(this.dropDownAnchor);
        setModal(this.modal);
        setOnItemClickListener(this.itemClickListener);
        setHorizontalOffset(this.dropDownHorizontalOffset);
        super.show();
        ListView list = getListView();
        // The list is wrapped again on each show, and dropDownList is null when the base class has
        // no list.
        this.dropDownList = list == null ? null : new PopupListView(list);
    }
}
