package unnamed;

import android.view.View;

import com.example.fastplayer.models.StreamItem;

/**
 * Click on a stream row or card of StreamAdapter (kind 4): the row becomes the selected one and the
 * adapter's click callback (archiveChecker) gets the stream.
 */
public final class PlaylistClickListener implements View.OnClickListener {
    public final StreamAdapter adapter;
    public final StreamItem item;
    public final byte kind;

    public PlaylistClickListener(StreamAdapter adapter, StreamItem item, byte kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.setSelectedId(this.item.getId());
        if (this.adapter.archiveChecker != null) {
            this.adapter.archiveChecker.invoke(this.item);
        }
    }
}
