package unnamed;

import android.view.View;

import com.example.fastplayer.models.StreamItem;

/**
 * Click on an adapter row, picked by kind: 0 an episode and 3 a recent stream of LiveAdapter (the
 * adapter's onItemClick gets the item); 4 a stream row or card of StreamAdapter (the row becomes the
 * selected one and the adapter's click callback, archiveChecker, gets the stream).
 */
public final class PlaylistClickListener implements View.OnClickListener {
    public final Object adapter;
    public final Object item;
    public final byte kind;

    public PlaylistClickListener(Object adapter, Object item, byte kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 and 3 share the LiveAdapter path; any other kind is treated as 4.
        switch (this.kind) {
            case 0:
            case 3:
                ((LiveAdapter) this.adapter).onItemClick.invoke(this.item);
                return;
            default:
                StreamAdapter streamAdapter = (StreamAdapter) this.adapter;
                StreamItem stream = (StreamItem) this.item;
                // The selection is set before the callback, so the callback sees the new selected
                // row.
                streamAdapter.setSelectedId(stream.getId());
                // With no callback the click only moves the selection.
                if (streamAdapter.archiveChecker != null) {
                    streamAdapter.archiveChecker.invoke(stream);
                }
                return;
        }
    }
}
