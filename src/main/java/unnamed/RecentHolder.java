package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fastplayer.tv.R;

/**
 * The view holder of a recents card (R.layout.item_recent_modern): logo, initials when there is no
 * logo, and name.
 */
public final class RecentHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView initials;
    public final TextView title;

    public RecentHolder(View view) {
        super(view);
        // The views are looked up once here; a layout without these ids leaves the field null.
        this.icon = (ImageView) view.findViewById(R.id.iv_recent_icon);
        this.initials = (TextView) view.findViewById(R.id.tv_recent_initials);
        this.title = (TextView) view.findViewById(R.id.tv_recent_title);
    }
}
