package unnamed;

import android.view.View;

import com.example.fastplayer.models.PlaylistProfile;

/**
 * Click on a playlist card of TileAdapter: kind 0 is the card itself (the adapter's primary
 * click), kind 1 its edit button (the secondary click); both get the card's playlist.
 */
public final class ProfileClickListener implements View.OnClickListener {
    public final TileAdapter adapter;
    public final PlaylistProfile profile;
    public final byte kind;

    public ProfileClickListener(TileAdapter adapter, PlaylistProfile profile, byte kind) {
        this.adapter = adapter;
        this.profile = profile;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0 is treated as the secondary click.
        if (this.kind == 0) {
            // The handlers are read from the adapter at click time, not captured when the listener
            // is made.
            this.adapter.primaryClick.invoke(this.profile);
        } else {
            this.adapter.secondaryClick.invoke(this.profile);
        }
    }
}
