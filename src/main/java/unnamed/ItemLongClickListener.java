package unnamed;

import android.view.View;

import com.example.fastplayer.models.PlaylistProfile;
import com.example.fastplayer.models.StreamItem;

/**
 * Long press on an adapter row: kind 3 a playlist card of TileAdapter (its action handler gets the
 * playlist), kind 4 a stream of StreamAdapter (its item actions get the stream).
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final Object adapter;
    public final Object item;
    public final byte kind;

    public ItemLongClickListener(TileAdapter adapter, PlaylistProfile profile, byte kind) {
        this.adapter = adapter;
        this.item = profile;
        this.kind = kind;
    }

    public ItemLongClickListener(StreamAdapter adapter, StreamItem item, byte kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Kind 3 must come from the TileAdapter constructor. Any other kind casts adapter to
        // StreamAdapter.
        if (this.kind == 3) {
            ((TileAdapter) this.adapter).actionHandler.invoke(this.item);
        } else {
            ((StreamAdapter) this.adapter).itemActions.invoke(this.item);
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
