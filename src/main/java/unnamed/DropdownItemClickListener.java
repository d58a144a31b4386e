/*
 * Item-click listener for three owners chosen by kind: a spinner popup, a dropdown popup, or a
 * SearchView suggestion list. Each branch forwards the click to its owner, and the popup branches
 * then dismiss the popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;

public final class DropdownItemClickListener implements AdapterView.OnItemClickListener {
    public final Object target;
    public final byte kind;

    public DropdownItemClickListener(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 0:
                SpinnerPopup spinnerPopup = (SpinnerPopup) obj;
                AdapterView adapterView2 = spinnerPopup.spinner;
                adapterView2.setSelection(i);
                // performItemClick runs only when the spinner has its own item listener; the
                // selection above is set either way.
                if (adapterView2.getOnItemClickListener() != null) {
                    adapterView2.performItemClick(view, i, spinnerPopup.adapter.getItemId(i));
                }
                spinnerPopup.dismiss();
                return;
            case 1:
                DropdownPopup dropdownPopup = (DropdownPopup) obj;
                PopupHolder popupHolder = dropdownPopup.holder;
                // A negative position means the click did not come from a real row, so the list's
                // current selection is used, or null if the popup is not showing.
                dropdownPopup.selectItem(0 > i ? !popupHolder.popupWindow.isShowing() ? null : popupHolder.listView.getSelectedItem() : dropdownPopup.getAdapter().getItem(i));
                AdapterView.OnItemClickListener onItemClickListener = dropdownPopup.getOnItemClickListener();
                if (onItemClickListener != null) {
                    // A missing view or a negative position is replaced by the list's selected
                    // view, position and id; with the popup hidden those become null, -1 and
                    // Long.MIN_VALUE.
                    if (view == null || 0 > i) {
                        view = !popupHolder.popupWindow.isShowing() ? null : popupHolder.listView.getSelectedView();
                        i = !popupHolder.popupWindow.isShowing() ? -1 : popupHolder.listView.getSelectedItemPosition();
                        j = !popupHolder.popupWindow.isShowing() ? Long.MIN_VALUE : popupHolder.listView.getSelectedItemId();
                    }
                    onItemClickListener.onItemClick(popupHolder.listView, view, i, j);
                }
                popupHolder.dismiss();
                return;
            default:
                SearchViewCalls.onItemClicked((SearchView) obj, i);
                return;
        }
    }
}
