package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fastplayer.tv.R;

import java.util.Arrays;
import java.util.List;

/**
 * The views of one card of R.layout.item_playlist_card: the playlist's title, subtitle and mode,
 * the selected mark and the edit button, or the "add" tile shown instead of them.
 */
public final class PlaylistCardHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView modeView;
    public final View selectedMark;
    public final View editButton;
    public final View addTile;
    /** The views of a playlist card, hidden on the add tile. */
    public final List<View> contentViews;

    public PlaylistCardHolder(View itemView) {
        super(itemView);
        // findViewById gives null for an id the layout lacks, so any field may be null.
        this.titleView = itemView.findViewById(R.id.tv_playlist_title);
        this.subtitleView = itemView.findViewById(R.id.tv_playlist_subtitle);
        this.modeView = itemView.findViewById(R.id.tv_playlist_mode);
        this.selectedMark = itemView.findViewById(R.id.iv_playlist_selected);
        this.editButton = itemView.findViewById(R.id.btn_playlist_edit);
        this.addTile = itemView.findViewById(R.id.tv_playlist_add);
        // Lists only title, subtitle and mode; Arrays.asList is fixed-size, so nothing can be
        // added.
        this.contentViews = Arrays.asList(this.titleView, this.subtitleView, this.modeView);
    }
}
