/*
 * RecyclerView adapter whose row type is fixed by kind at construction. Kind 0 shows episode rows
 * with a cleaned title, an optional watched mark and themed card colours. Kind 1 shows recent
 * stream rows with either a loaded icon or two-letter initials. items starts as the shared empty
 * list and is read by position when binding, and the click and focus listeners are handed this
 * adapter together with the bound item.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.fastplayer.models.EpisodeItem;
import com.example.fastplayer.models.StreamItem;
import com.fastplayer.tv.R;
import com.google.android.material.card.MaterialCardView;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class LiveAdapter extends RecyclerView.Adapter {
    /**
     * 0 means episode rows and 1 means recent stream rows; it is final and chosen by which
     * constructor runs.
     */
    public final byte kind;
    public final ActionCallback onItemClick;
    /**
     * A DialogActionHandler for kind 1, invoked with an icon URL and the target ImageView, or a
     * MainActivityActionHandler for kind 0.
     */
    public final Object imageLoader;
    public List items = EmptyItemList.EMPTY;

    public LiveAdapter(DialogActionHandler dialogActionHandler, MainActivityActionHandler mainActivityActionHandler) {
        this.kind = (byte) 1;
        this.imageLoader = dialogActionHandler;
        this.onItemClick = mainActivityActionHandler;
    }

    @Override // androidx.recyclerview.widget.c
    public final int getItemCount() {
        // Both kinds show exactly one row per item.
        switch (this.kind) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override // androidx.recyclerview.widget.c
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type i is not consulted; kind alone picks the layout and the item style (2 for
        // episodes, 0 for recent rows).
        switch (this.kind) {
            case 0:
                viewGroup.getClass();
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_episode, viewGroup, false);
                inflate.getClass();
                CloseHelper.applyItemStyle(inflate, 2);
                return new EpisodeHolder(inflate);
            default:
                viewGroup.getClass();
                View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recent_modern, viewGroup, false);
                inflate2.getClass();
                CloseHelper.applyItemStyle(inflate2, 0);
                return new RecentHolder(inflate2);
        }
    }

    @Override // androidx.recyclerview.widget.c
    public final void onBindViewHolder(RecyclerView.ViewHolder gVar, int i) {
        String str;
        // In the recent branch i2 stays 1 when there is no usable icon URL and becomes 0 when
        // there is one, choosing between initials and image. i3 is 4, the View.INVISIBLE value.
        int i2 = 1;
        int i3 = 4;
        switch (this.kind) {
            case 0:
                EpisodeHolder episodeHolder = (EpisodeHolder) gVar;
                episodeHolder.getClass();
                MaterialCardView a = episodeHolder.card;
                EpisodeItem episodeItem = (EpisodeItem) this.items.get(i);
                TextView materialTextView = episodeHolder.label;
                Context context = episodeHolder.itemView.getContext();
                context.getClass();
                Regex titlePattern = EpisodeLabels.titleCleaner;
                episodeItem.getClass();
                // With showSeason set the label carries season and episode numbers, otherwise only
                // the episode number, both from string resources.
                if (EpisodeLabels.showSeason) {
                    str = context.getString(R.string.ep_label_season, Integer.valueOf(episodeItem.getSeasonNumber()), Integer.valueOf(episodeItem.getEpisodeNum()));
                } else {
                    str = context.getString(R.string.ep_label, Integer.valueOf(episodeItem.getEpisodeNum()));
                }
                str.getClass();
                // Removes every titleCleaner match and surrounding whitespace before the separator
                // trim below.
                String obj = StringsKt.trim((CharSequence) (EpisodeLabels.titleCleaner.replace(episodeItem.getTitle(), ""))).toString();
                char[] trimChars = {'-', '.', '_', ' '};
                obj.getClass();
                // Trims the separator characters from both ends of the title.
                int length = obj.length() - 1;
                // z switches from trimming the start to trimming the end once a non-separator is
                // found at i4. The loop stops when the end also reaches a non-separator or the
                // indices cross. Example: "- Pilot ." yields "Pilot", while "--" ends with i4 at 2
                // and length at 1, giving an empty string.
                boolean z = false;
                int i4 = 0;
                while (i4 <= length) {
                    char charAt = obj.charAt(!z ? i4 : length);
                    boolean z2 = false;
                    for (int i5 = 0; i5 < 4; i5++) {
                        if (charAt == trimChars[i5]) {
                            z2 = true;
                            break;
                        }
                    }
                    if (!z) {
                        if (!z2) {
                            z = true;
                        } else {
                            i4++;
                        }
                    } else {
                        if (!z2) {
                            break;
                        }
                        length--;
                    }
                }
                String charSequence = obj.subSequence(i4, length + 1).toString();
                // A blank cleaned title leaves only the episode label; otherwise the label, a
                // bullet separator and the title are combined with ToastHelper.concat.
                String str3 = !StringsKt.isBlank(charSequence) ? ToastHelper.concat(str, " • ", charSequence) : str;
                materialTextView.setText(str3);
                View materialTextView2 = episodeHolder.watchedMark;
                // The holder may have no watched mark. When it exists it is VISIBLE (0) if the
                // episode id is in the watched set, else GONE (8).
                if (materialTextView2 != null) {
                    Context context2 = episodeHolder.itemView.getContext();
                    context2.getClass();
                    String id = episodeItem.getId();
                    id.getClass();
                    materialTextView2.setVisibility(ItemMarks.watchedIds(context2).contains(id) ? 0 : 8);
                }
                episodeHolder.itemView.setOnClickListener(new PlaylistClickListener(this, episodeItem, (byte) 0));
                String str4 = ThemeColors.themeName;
                Context context3 = episodeHolder.itemView.getContext();
                context3.getClass();
                // resolveColor gets three hex alternatives for the card background, and below
                // another three for the stroke, and returns the colour for this context.
                a.setCardBackgroundColor(ThemeColors.resolveColor(context3, "#1A1819", "#FF2A1619", "#FF1A2236"));
                Context context4 = episodeHolder.itemView.getContext();
                context4.getClass();
                a.setStrokeColor(ThemeColors.resolveColor(context4, "#333333", "#FF7A4A52", "#FF34425E"));
                episodeHolder.itemView.setOnFocusChangeListener(new EpisodeFocusListener(episodeHolder, this, episodeItem, (byte) 0));
                return;
            default:
                RecentHolder recentHolder = (RecentHolder) gVar;
                recentHolder.getClass();
                ImageView imageView = recentHolder.icon;
                TextView materialTextView3 = recentHolder.initials;
                StreamItem streamItem = (StreamItem) this.items.get(i);
                TextView materialTextView4 = recentHolder.title;
                materialTextView4.setText(streamItem.getName());
                String iconUrl = streamItem.getIconUrl();
                // A null or blank URL keeps i2 at 1. Initials then show and the image becomes
                // INVISIBLE rather than GONE, so it keeps its layout space.
                if (iconUrl != null && !StringsKt.isBlank(iconUrl)) {
                    i2 = 0;
                }
                materialTextView3.setVisibility(i2 != 0 ? 0 : 8);
                imageView.setVisibility(i2 == 0 ? 0 : i3);
                if (i2 != 0) {
                    // Initials are the first two characters of the trimmed name, upper-cased with
                    // Locale.ROOT so casing does not follow the device locale. For example, " bbc
                    // one" gives "BB".
                    String spaceChars = StringsKt.take(StringsKt.trim((CharSequence) streamItem.getName()).toString(), 2).toUpperCase(Locale.ROOT);
                    spaceChars.getClass();
                    materialTextView3.setText(spaceChars);
                } else {
                    ((DialogActionHandler) this.imageLoader).invoke(streamItem.getIconUrl(), imageView);
                }
                recentHolder.itemView.setOnClickListener(new PlaylistClickListener(this, streamItem, (byte) 3));
                return;
        }
    }

    /**
     * Builds the episode variant (kind 0) that uses two MainActivityActionHandlers.
     */
    public LiveAdapter(MainActivityActionHandler mainActivityActionHandler, MainActivityActionHandler mainActivityActionHandler2) {
        this.kind = (byte) 0;
        this.imageLoader = mainActivityActionHandler;
        this.onItemClick = mainActivityActionHandler2;
    }
}
