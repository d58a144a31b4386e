package unnamed;

import android.view.View;

import com.example.fastplayer.models.StreamItem;

/**
 * Focus on the favourite star of a stream row: the star is enlarged while it holds focus.
 */
public final class FavoriteFocusListener implements View.OnFocusChangeListener {
    public final StreamAdapter adapter;
    public final StreamItem item;
    public final VodHolder holder;
    public final byte kind;

    public FavoriteFocusListener(StreamAdapter adapter, StreamItem item, VodHolder holder, byte kind) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // 1.3 enlarges the star by 30 percent; losing focus returns it to 1.0 over the same 120
        // ms.
        float scale = hasFocus ? 1.3f : 1.0f;
        view.animate().scaleX(scale).scaleY(scale).setDuration(120L).start();
    }
}
