package unnamed;

import android.view.View;

/**
 * Click on the trailing "add playlist" tile of TileAdapter (kind 2): runs the adapter's action,
 * the new-playlist form.
 */
public final class AdapterClickListener implements View.OnClickListener {
    public final TileAdapter adapter;
    public final byte kind;

    public AdapterClickListener(TileAdapter adapter, byte kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The kind is not checked; every instance runs the same action.
        this.adapter.action.invoke();
    }
}
