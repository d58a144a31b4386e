/*
 * RecyclerView adapter that shows stream items either as grid cards or as list rows; gridMode
 * picks which and never changes. onCreateViewHolder inflates and sizes the layout for that mode.
 * onBindViewHolder fills in the number, title, rating, logo, badge and favorite star, then colors
 * the card from the selection, the theme and a shared highlight color. setSelectedId and
 * refreshItemState redraw single rows with the "state" payload, while setItems redraws every row.
 * Click, long-click and focus listeners are built anew on each bind.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.fastplayer.models.ContentType;
import com.example.fastplayer.models.StreamItem;
import com.fastplayer.tv.R;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class StreamAdapter extends RecyclerView.Adapter {
    /**
     * Being final, it picks the same layout in onCreateViewHolder that onBindViewHolder's branches
     * expect.
     */
    public final boolean gridMode;

    /**
     * Optional last fallback for the grid label, used only when it is non-null and the cleaned
     * name and category name both give nothing.
     */
    public LabelProvider nameResolver;
    public final ImageLoader imageLoader;
    /**
     * Called with an item id while binding. Its result is cast to Boolean and picks the filled or
     * hollow star.
     */
    public final ActionCallback favoriteChecker;
    public final ActionCallback itemActions;
    public final ImageLoader stateHandler;
    public final ActionCallback selectionChecker;
    public final ActionCallback focusChecker;
    public final ActionCallback archiveChecker;
    /**
     * When set, it fixes the height in pixels of each grid cell created afterwards. Holders that
     * already exist keep their height.
     */
    public Integer gridHeight;

    /**
     * The positions passed to notifyItemChanged are indexes into this list, so the list must match
     * what the RecyclerView last saw.
     */
    public List<StreamItem> items;

    /**
     * Id of the highlighted item, or null for none. Change it through setSelectedId so that the
     * rows redraw.
     */
    public String selectedId;

    public StreamAdapter(
        ArrayList<StreamItem> items,
        boolean gridMode,
        ImageLoader imageLoader,
        ActionCallback favoriteChecker,
        ActionCallback itemActions,
        ImageLoaderFunction stateHandler,
        ActionCallback selectionChecker,
        ActionCallback focusChecker,
        ActionCallback archiveChecker,
        int defaultsMask
    ) {
        super();
        // Bit 0x40 marks the handler argument as omitted by the caller
        ImageLoaderFunction handler = (defaultsMask & 0x40) != 0 ? null : stateHandler;
        this.items = items;
        this.gridMode = gridMode;
        this.selectedId = null;
        this.imageLoader = imageLoader;
        this.favoriteChecker = favoriteChecker;
        this.itemActions = itemActions;
        this.stateHandler = handler;
        this.selectionChecker = selectionChecker;
        this.focusChecker = focusChecker;
        this.archiveChecker = archiveChecker;
    }

    /**
     * Scans the list in order for the first item whose id equals id, comparing in a null-safe way.
     * It then redraws only that row with the "state" payload. For example, with ids a, b and c and
     * id b, index stops at 1. An id that is not in the list does nothing.
     */
    public final void refreshItemState(final String id) {
        int index = 0;
        Iterator iterator = this.items.iterator();

        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            StreamItem el = (StreamItem) iterator.next();
            if (Intrinsics.areEqual(el.getId(), id)) {
                break;
            }
            index++;
        }

        if (index >= 0) {
            this.notifyItemChanged(index, "state");
        }
    }

    /**
     * Redraws the previously selected row and the new one so that both show the changed highlight.
     * Setting the same value does nothing. filterNotNull drops the null slot, so moving from no
     * selection to x redraws only x's row.
     */
    public final void setSelectedId(String value) {
        if (!Intrinsics.areEqual(this.selectedId, value)) {
            String[] ids = new String[2];
            // The old id has to be captured before the field is overwritten.
            ids[0] = this.selectedId;
            this.selectedId = value;
            ids[1] = value;

            ArrayList changedIds = ArrayUtils.filterNotNull(ids);
            for (Object changedId : changedIds) {
                String id = (String) changedId;
                int index = 0;
                Iterator iterator = this.items.iterator();

                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1;
                        break;
                    }
                    StreamItem item = (StreamItem) iterator.next();
                    if (Intrinsics.areEqual(item.getId(), id)) {
                        break;
                    }
                    index++;
                }

                int pos = index;
                if (pos >= 0) {
                    notifyItemChanged(pos, "state");
                }
            }
        }
    }

    /**
     * Stores the given list itself and redraws every row.
     */
    public final void setItems(List<StreamItem> value) {
        this.items = value;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder creates only VodHolder.
        VodHolder holder = (VodHolder) viewHolder;
        StreamItem item = (StreamItem) this.items.get(position);
        // List rows show the position counted from 1. In grid mode the text below replaces this
        // with the number plus a label.
        if (holder.numberView != null) {
            holder.numberView.setText(String.valueOf(position + 1));
        }

        if (gridMode) {
            if (holder.numberView != null) {
                // The label falls back from the cleaned name to the cleaned category name, then to
                // nameResolver. If all three give nothing it stays null and only the number is
                // shown.
                String name = NameFormatter.clean(item.getName());
                if (name == null) {
                    name = NameFormatter.clean(item.getCategoryName());
                    if (name == null) {
                        if (nameResolver != null) {
                            name = (String) nameResolver.invoke(item);
                        }
                    }
                }

                String num = String.valueOf(position + 1);

                // For example, position 4 with the name Alpha gives 5, two spaces and Alpha, and
                // only Alpha is scaled up 1.1 times.
                SpannableStringBuilder sb = new SpannableStringBuilder(num);
                if (name != null) {
                    sb.append("  ");
                    int start = sb.length();
                    sb.append(name);
                    sb.setSpan(new RelativeSizeSpan(1.1f), start, sb.length(), 33);
                }

                holder.numberView.setText(sb);
                holder.numberView.setVisibility(0);
            }
            if (holder.ratingView != null) {
                // Comma decimals are accepted by turning ',' into '.'. Text that does not parse,
                // zero, negative values and live items all hide the rating. For example, 7,4 shows
                // 7.4, and 85 is above 10 so it shows 8.5.
                Double rating = StringsKt.toDoubleOrNull(StringsKt.replace(item.getRating(), ',', '.', false));
                if (rating != null && rating > 0.0 && item.getType() != ContentType.LIVE) {
                    double rNum = rating;
                    // Ratings on a 100-point scale are shown out of 10
                    if (rNum > 10) {
                        rNum /= 10.0;
                    }

                    holder.ratingView.setText("⭐ " + String.format(Locale.US, "%.1f", new Object[] { rNum }));
                    holder.ratingView.setVisibility(0);
                } else {
                    holder.ratingView.setVisibility(8);
                }
            }
        }

        // List rows for items with archive days get a trailing ↺ mark. Grid titles never do.
        String title = !gridMode && item.getTvArchiveDays() > 0 ? item.getName() + "  \u21ba" : item.getName();

        holder.titleView.setText(title);
        holder.badgeView.setVisibility(8);
        if (!gridMode) {
            // A recycled row hides the EPG line that was loaded for another channel (its tag).
            View epgView = holder.itemView.findViewById(R.id.tv_stream_epg);
            if (!item.getId().equals(epgView.getTag())) {
                // The tag holds the id of the channel the EPG line was loaded for.
                epgView.setVisibility(8);
            }
            holder.logoView.setTag(R.id.iv_stream_logo, true);
            String iconUrl = item.getIconUrl();
            // A missing or blank icon hides the logo and gives up its space (GONE). A blocklisted
            // URL keeps the space but hides the logo (INVISIBLE). Any other URL shows it.
            holder.logoView.setVisibility(iconUrl != null && !StringsKt.isBlank(iconUrl)
                    ? LogoBlocklist.hiddenUrls.contains(item.getIconUrl()) ? 4 : 0
                    : 8);
        }

        // The loader is called in both modes, even when the URL is null or blank.
        this.imageLoader.load(item.getIconUrl(), holder.logoView);
        View movieBadge = holder.movieBadge;
        if (movieBadge != null) {
            int badgeVisibility;
            // The badge shows only for MOVIE items whose id is in the set that ItemMarks.favorites
            // returns for this context.
            if (item.getType() == ContentType.MOVIE) {
                final Context ctx = holder.itemView.getContext();
                final String itemId = item.getId();
                if (ItemMarks.favorites(ctx).contains(itemId)) {
                    badgeVisibility = 0;
                } else {
                    badgeVisibility = 8;
                }
            } else {
                badgeVisibility = 8;
            }
            movieBadge.setVisibility(badgeVisibility);
        }

        boolean fav = ((Boolean) this.favoriteChecker.invoke(item.getId())).booleanValue();
        TextView fView = holder.favoriteView;
        if (fView != null) {
            fView.setText(fav ? "⭐" : "☆");
        }

        fView = holder.favoriteView;
        if (fView != null) {
            fView.setOnClickListener(new ClickHandler(this, item, holder, (byte) 5));
        }

        holder.itemView.setOnClickListener(new PlaylistClickListener(this, item, (byte) 4));
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, item, (byte) 4));
        View idView = holder.idView;
        if (idView != null) {
            idView.setTag(item.getId());
            // The id view keeps the item id as its tag while it is hidden.
            idView.setVisibility(8);
        }

        final boolean selected;
        // An item counts as selected only when selectedId is set and equals its id.
        if (this.selectedId != null && Intrinsics.areEqual(item.getId(), this.selectedId)) {
            selected = true;
        } else {
            selected = false;
        }

        final Context ctx = holder.itemView.getContext();
        if (ThemeColors.isTv(ctx) && gridMode) {
            holder.cardView.setRadius(ThemeColors.dpToPx(ctx, 16));
        }

        // This shared color, when set, tints only the selected list row. Without it, a selected
        // list row uses the accent text color instead.
        Integer highlight = MediaRouteChooserAdapter.highlightColor;

        int bg;
        // A grid card gets a translucent theme-picked background when it is selected or the theme
        // is dark, and none otherwise. A list row is colored only when it is selected and a
        // highlight exists, blended 20 percent toward a fixed color.
        if (gridMode) {
            if (selected) {
                bg = ThemeColors.pickColor(ctx, "#8C14293D", "#8C8E2230", "#8C1E3C6E");
            } else if (!ThemeColors.isDarkTheme(ctx)) {
                bg = 0;
            } else {
                bg = ThemeColors.pickColor(ctx, "#8C1E1E1E", "#8C2A1619", "#8C161C2C");
            }
        } else if (highlight != null && selected) {
            bg = androidx.core.graphics.ColorUtils.blendARGB(highlight.intValue(), -16777216, 0.2f);
        } else {
            bg = 0;
        }

        final boolean isDark;
        // True only for list rows in a dark theme. It sets the list stroke's color and width and
        // is passed to the focus listener.
        if (!gridMode && ThemeColors.isDarkTheme(ctx)) {
            isDark = true;
        } else {
            isDark = false;
        }

        // A list row gets the shared stroke color only in a dark theme. A grid card gets a
        // selected or unselected theme-picked stroke when it is selected or the theme is dark, and
        // none otherwise.
        int stroke;
        if (!gridMode) {
            if (isDark) {
                stroke = ThemeColors.strokeColor;
            } else {
                stroke = 0;
            }
        } else if (selected || ThemeColors.isDarkTheme(ctx)) {
            String redColor;
            String blueColor;
            String defaultColor;
            if (selected) {
                redColor = "#FFF2A0A8";
                blueColor = "#FF5C9BFF";
                defaultColor = "#0088FF";
            } else {
                redColor = "#FF7A4A52";
                blueColor = "#FF34425E";
                defaultColor = "#333333";
            }
            stroke = ThemeColors.pickColor(ctx, defaultColor, redColor, blueColor);
        } else {
            stroke = 0;
        }

        // Only list rows apply this text color here, but the focus listener receives it too.
        int textColor = selected && highlight == null ? ThemeColors.accentColor(ctx) : -1;
        if (!gridMode) {
            holder.titleView.setTextColor(textColor);
            ColorStateList numberTint = holder.numberTint;
            if (numberTint != null) {
                TextView numberView = holder.numberView;
                if (numberView != null) {
                    numberView.setTextColor(numberTint);
                }
            }
        }

        holder.cardView.setCardBackgroundColor(bg);
        holder.cardView.setStrokeColor(stroke);
        // Widths are in dp and scaled by display density. A list row gets 1 in a dark theme and 0
        // otherwise; a grid card gets 2 when selected and 1 otherwise. For example, a selected
        // grid card at density 2.0 gets a 4-pixel stroke. The int cast truncates, so 1 dp at
        // density 1.5 gives 1 pixel.
        int strokeWidth = 0;
        if (!gridMode) {
            if (isDark) {
                strokeWidth = 1;
            }
        } else if (selected) {
            strokeWidth = 2;
        } else {
            strokeWidth = 1;
        }

        holder.cardView.setStrokeWidth((int) (strokeWidth * holder.itemView.getResources().getDisplayMetrics().density));
        // A new listener replaces the old one on every bind, so it always carries this item's
        // colors, selection and dark flag.
        holder.itemView.setOnFocusChangeListener(new ItemFocusListener(this, holder, bg, item, stroke, isDark, selected, textColor));
        if (!gridMode) {
            View favoriteView = holder.favoriteView;
            if (favoriteView != null) {
                favoriteView.setOnFocusChangeListener(new FavoriteFocusListener(this, item, holder, (byte) 1));
            }
        }

        // Re-apply the focused look when a focused item is rebound
        if (holder.itemView.isFocused()) {
            View.OnFocusChangeListener focusListener = holder.itemView.getOnFocusChangeListener();
            if (focusListener != null) {
                focusListener.onFocusChange(holder.itemView, true);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                      .inflate(gridMode ? R.layout.item_movie_grid : R.layout.item_stream,
                      parent,
                      false);
        ViewStyler.apply(view, gridMode ? 2 : 1);
        if (gridMode) {
            // Applied only here, so changing gridHeight later affects only newly created cells.
            Integer height = this.gridHeight;
            if (height != null) {
                int gh = height.intValue();
                view.getLayoutParams().height = gh;
            }
        }

        if (!gridMode) {
            // Only when the root view is a MaterialCardView does a list row get a zero ripple
            // color.
            MaterialCardView card = view instanceof MaterialCardView ? (MaterialCardView) view : null;
            if (card != null) {
                card.setRippleColor(ColorStateList.valueOf(0));
            }
        }
        if (!gridMode) {
            Context ctx = parent.getContext();
            // On TV, list rows get 1 dp top and bottom margins, but only when the layout params
            // support margins.
            if (ThemeColors.isTv(ctx)) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) params).topMargin = ThemeColors.dpToPx(parent.getContext(), 1);
                    ((ViewGroup.MarginLayoutParams) params).bottomMargin = ThemeColors.dpToPx(parent.getContext(), 1);
                }
            }
        }

       // Both layouts are wrapped in VodHolder, which onBindViewHolder's cast depends on.
       return new VodHolder(view);
    }
}
