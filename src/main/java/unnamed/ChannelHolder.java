package unnamed;

import android.view.View;

/**
 * The category row of ChannelAdapter (the live categories column).
 */
public final class ChannelHolder extends CategoryViewHolder {
    public ChannelHolder(View view) {
        // Every view comes from CategoryViewHolder; nothing is added here.
        super(view);
    }
}
