package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * The item listener of a spinner's drop-down popup: the same work as DropdownItemClickListener
 * of that kind.
 */
public final class SpinnerPopupCallback implements AdapterView.OnItemClickListener {
    private final DropdownItemClickListener listener;

    public SpinnerPopupCallback(SpinnerPopup popup, byte kind) {
        // One listener is built here, with this callback's kind, and reused for every click.
        this.listener = new DropdownItemClickListener(popup, kind);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        this.listener.onItemClick(parent, view, position, id);
    }
}
