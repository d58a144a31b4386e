/*
 * Reacts to focus on an episode card. On gaining focus it draws a 3 dp white stroke and passes the
 * episode to the adapter's imageLoader, cast to ActionCallback. On losing focus it restores a 1 dp
 * stroke in the colour given by ThemeColors.resolveColor. Either way the view animates its scale
 * over 120 ms, to 1.03 when focused and back to 1.0 otherwise.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.example.fastplayer.models.EpisodeItem;

/**
 * Focus of an episode row (LiveAdapter kind 0): the focused card gets a white border and its episode
 * becomes the selected one (the adapter's first handler, MainActivityActionHandler kind 20).
 */
public final class EpisodeFocusListener implements View.OnFocusChangeListener {
    public final EpisodeHolder holder;
    public final LiveAdapter adapter;
    public final EpisodeItem episode;
    public final byte kind;

    public EpisodeFocusListener(EpisodeHolder holder, LiveAdapter adapter, EpisodeItem episode, byte kind) {
        this.holder = holder;
        this.adapter = adapter;
        this.episode = episode;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Density converts dp to pixels. On a density-2.0 screen the focused stroke is
        // (int)(3*2.0)=6 px and the unfocused one is 2 px.
        float density = view.getResources().getDisplayMetrics().density;
        if (hasFocus) {
            this.holder.card.setStrokeColor(Color.WHITE);
            this.holder.card.setStrokeWidth((int) (3 * density));
            ((ActionCallback) this.adapter.imageLoader).invoke(this.episode);
        } else {
            this.holder.card.setStrokeColor(ThemeColors.resolveColor(view.getContext(), "#333333", "#FF7A4A52", "#FF34425E"));
            this.holder.card.setStrokeWidth((int) density);
        }
        view.animate().scaleX(hasFocus ? 1.03f : 1.0f).scaleY(hasFocus ? 1.03f : 1.0f).setDuration(120L).start();
    }
}
