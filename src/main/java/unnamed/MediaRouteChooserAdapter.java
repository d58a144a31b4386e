/*
 * Adapts one RecyclerView adapter to two unrelated lists, chosen by which constructor runs. The
 * ChooserInfo constructor sets viewMode 1, resolves themed route icons and builds a title row
 * followed by one row per route. The four-callback constructor sets viewMode 0 and binds
 * CategoryItem cards. Every override first switches on viewMode, and several fields hold different
 * kinds of object in each mode. In mode 1, rebuild must run before any view is bound, because the
 * header and route holders read the list it fills.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.mediarouter.media.MediaRouter.RouteInfo;
import androidx.recyclerview.widget.RecyclerView;

import com.example.fastplayer.models.CategoryItem;
import com.example.fastplayer.models.ContentType;
import com.fastplayer.tv.R;
import com.google.android.material.card.MaterialCardView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

// viewMode 0: category list; viewMode 1: media route chooser list
public final class MediaRouteChooserAdapter extends RecyclerView.Adapter {
    /**
     * Read by every mode 0 bind; while null, no card gets a highlight background.
     */
    public static volatile Integer highlightColor;
    /**
     * Fixed at construction: 1 for the route chooser, 0 for categories.
     */
    public final byte viewMode;
    /**
     * Mode 1 owns an ArrayList of ChooserItem that rebuild refills; mode 0 keeps the caller's
     * CategoryItem list as given.
     */
    public List items;
    /**
     * Mode 1 holds the LayoutInflater used for route and header rows; mode 0 holds the first
     * ActionCallback instead.
     */
    public final Object inflater;
    /**
     * Mode 1 holds the fallback route icon; mode 0 holds the second callback.
     */
    public final Object defaultIcon;
    /**
     * Mode 1 holds the icon used for device type 1; mode 0 holds the third callback.
     */
    public final Object tvIcon;
    /**
     * Mode 1 holds the group-route icon; mode 0 holds a main-looper Handler.
     */
    public final Object speakerGroupIcon;
    /**
     * Set only in mode 1, to the ChooserInfo that supplies the context and routes.
     */
    public Object source;
    /**
     * Mode 1 stores the device-type-2 icon here, and onBindViewHolder reads it for the fallback;
     * mode 0 casts it to String and compares it with each category id.
     */
    public Object selectedId;

    public MediaRouteChooserAdapter(ChooserInfo chooserInfo) {
        super();
        this.viewMode = 1;
        this.source = chooserInfo;
        this.items = new ArrayList<>();
        Context chooserContext = chooserInfo.context;
        this.inflater = LayoutInflater.from(chooserContext);
        this.defaultIcon = resolveAttrDrawable(chooserContext, R.attr.mediaRouteDefaultIconDrawable);
        this.tvIcon = resolveAttrDrawable(chooserContext, R.attr.mediaRouteTvIconDrawable);
        // The speaker drawable goes into selectedId rather than a dedicated field; the route
        // fallback in onBindViewHolder reads it back from there.
        this.selectedId = resolveAttrDrawable(chooserContext, R.attr.mediaRouteSpeakerIconDrawable);
        this.speakerGroupIcon = resolveAttrDrawable(chooserContext, R.attr.mediaRouteSpeakerGroupIconDrawable);
        // Fills items right away, so the adapter already reports header plus routes before it is
        // attached.
        this.rebuild();
    }

    /**
     * Replaces the whole list: index 0 is always the title entry, then the routes in ChooserInfo
     * order, so with 3 routes the count is 4. Works only in mode 1, where items is an ArrayList
     * and source is a ChooserInfo.
     */
    public void rebuild() {
        ArrayList mutableList = (ArrayList) this.items;
        mutableList.clear();
        ChooserInfo chooserInfo = (ChooserInfo) this.source;
        mutableList.add(new ChooserItem(chooserInfo.context.getString(R.string.mr_chooser_title)));
        ArrayList routes = chooserInfo.routes;
        int size = routes.size();
        int index = 0;
        while (index < size) {
            Object routeInfo = routes.get(index);
            index++;
            mutableList.add(new ChooserItem((RouteInfo) routeInfo));
        }
        // Signals a full reload, since nothing tracks which rows changed.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // Both branches return the list size; mode 1 only adds an ArrayList cast.
        switch (this.viewMode) {
            case 0:
                return this.items.size();
            default:
                return ((ArrayList) this.items).size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Mode 1 takes the type stored on each ChooserItem; mode 0 falls back to RecyclerView's
        // single default type.
        switch (this.viewMode) {
            case 1:
                return ((ChooserItem) ((ArrayList) this.items).get(position)).viewType;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        switch (this.viewMode) {
            case 0:
                {
                    CategoryHolder categoryHolder = (CategoryHolder) h;
                    CategoryItem item = (CategoryItem) this.items.get(position);
                    TextView textView = categoryHolder.nameText;
                    Map formats = NameFormatter.formats;
                    // The formatter receives the position and the whole list as well as name and
                    // id, so the label can depend on neighbouring categories.
                    textView.setText(NameFormatter.format(item.getName(), item.getId(), position, this.items));
                    // A count of 0 or below shows the plain "Catégorie" label; for example, 12
                    // gives "12 éléments".
                    String string = item.getItemCount() > 0 ? item.getItemCount() + " éléments" : "Catégorie";
                    categoryHolder.countText.setText(string);
                    TextView textView2 = categoryHolder.badge;
                    ContentType type = item.getType();
                    String name;
                    // Maps each ContentType to an emoji badge; any other value throws, so a new
                    // enum constant needs its own case here.
                    switch (type) {
                        case LIVE:
                            name = "📺";
                            break;
                        case MOVIE:
                            name = "🎬";
                            break;
                        case SERIES:
                            name = "🍿";
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    textView2.setText(name);
                    Context context = categoryHolder.itemView.getContext();
                    String tag = ColorUtils.TAG;
                    // Large screens get 14dp corners; otherwise the layout's radius stays as it
                    // is.
                    if (ColorUtils.isLargeScreen(context)) {
                        categoryHolder.card.setRadius(ColorUtils.dpToPx(context, 14));
                    }
                    // One check drives both stroke colour and stroke width, so either both are set
                    // or both are 0.
                    boolean hasStroke = ColorUtils.hasStroke(context);
                    int strokeColor;
                    if (hasStroke) {
                        strokeColor = ColorUtils.STROKE_COLOR;
                    } else {
                        strokeColor = 0;
                    }
                    // Read once into a local, so this bind uses one consistent value even if
                    // another thread changes the volatile field.
                    Integer highlight = MediaRouteChooserAdapter.highlightColor;
                    int backgroundColor;
                    // Only the selected category gets a background: the highlight mixed 20% toward
                    // opaque black. Every other card gets 0, which is transparent.
                    if (highlight != null && Intrinsics.areEqual(item.getId(), (String) this.selectedId)) {
                        backgroundColor = androidx.core.graphics.ColorUtils.blendARGB(highlight.intValue(), -16777216, 0.2f);
                    } else {
                        backgroundColor = 0;
                    }
                    int strokeWidth;
                    if (hasStroke) {
                        // A 1dp stroke in pixels, truncated; for example, density 2.75 gives 2px.
                        strokeWidth = (int) (1.0f * categoryHolder.itemView.getResources().getDisplayMetrics().density);
                    } else {
                        strokeWidth = 0;
                    }
                    // Unselected cards always get white text. The selected card gets white only
                    // while a highlight is set, and the theme's default text colour otherwise.
                    int color = highlight != null ? -1 : ColorUtils.defaultTextColor(context);
                    if (!Intrinsics.areEqual(item.getId(), (String) this.selectedId)) {
                        color = -1;
                    }
                    categoryHolder.nameText.setTextColor(color);
                    categoryHolder.card.setCardBackgroundColor(backgroundColor);
                    categoryHolder.card.setStrokeColor(strokeColor);
                    categoryHolder.card.setStrokeWidth(strokeWidth);
                    // Listeners are reattached on every bind so they capture the current item and
                    // holder.
                    categoryHolder.itemView.setOnClickListener(new CategoryClickListener(this, item, categoryHolder, (byte) 0));
                    categoryHolder.itemView.setOnLongClickListener(new CategoryLongClickListener(this, categoryHolder, (byte) 0));
                    // The focus listener receives the resting colours and stroke computed above,
                    // so it can restore them when focus leaves.
                    categoryHolder.itemView.setOnFocusChangeListener(new CategoryFocusListener(categoryHolder, this, item, backgroundColor, strokeColor, strokeWidth, color));
                    // A recycled view may already hold focus. Reapply the focused look at once so
                    // the resting colours just set don't show: white 3dp stroke, for example 4px
                    // at density 1.5.
                    if (categoryHolder.itemView.hasFocus()) {
                        categoryHolder.card.setCardBackgroundColor(ColorUtils.focusColor(context));
                        categoryHolder.card.setStrokeColor(Color.parseColor("#FFFFFF"));
                        categoryHolder.card.setStrokeWidth((int) (3.0f * categoryHolder.itemView.getResources().getDisplayMetrics().density));
                        categoryHolder.nameText.setTextColor(-1);
                    }
                    return;
                }
            default:
                {
                    int viewType = getItemViewType(position);
                    ChooserItem chooserItem = (ChooserItem) ((ArrayList) this.items).get(position);
                    // Type 1 is the header and type 2 a route; any other type only logs, leaving
                    // the holder as it was.
                    if (viewType != 1) {
                        if (viewType != 2) {
                            Log.w("RecyclerAdapter", "Cannot bind item to ViewHolder because of wrong view type");
                        } else {
                            RouteViewHolder routeViewHolder = (RouteViewHolder) h;
                            RouteInfo route = (RouteInfo) chooserItem.value;
                            View itemLayout = routeViewHolder.itemLayout;
                            // The row is made visible and its progress bar hidden but still taking
                            // space, so each bind starts from a non-connecting state.
                            itemLayout.setVisibility(0);
                            routeViewHolder.progressBar.setVisibility(4);
                            itemLayout.setOnClickListener(new RouteClickListener(routeViewHolder, route));
                            routeViewHolder.nameView.setText(route.getName());
                            ImageView iconView = routeViewHolder.iconView;
                            // The adapter is taken from the holder, and its ChooserInfo context is
                            // used to open the icon URI.
                            MediaRouteChooserAdapter adapter = routeViewHolder.adapter;
                            Uri iconUri = route.getIconUri();
                            Drawable drawable;
                            // Breaking out of this block skips the device-type fallback; it
                            // happens only when the URI stream decodes to a drawable. A decode
                            // that gives null, or an IOException, falls through to the fallback.
                            loadIcon: {
                                if (iconUri != null) {
                                    // The try-with-resources closes the content stream after
                                    // decoding, whether or not decoding succeeds.
                                    try (InputStream iconStream = ((ChooserInfo) adapter.source).context.getContentResolver()
                                            .openInputStream(iconUri)) {
                                        drawable = Drawable.createFromStream(iconStream, null);
                                        if (drawable != null) {
                                            break loadIcon;
                                        }
                                    } catch (IOException e) {
                                        Log.w("RecyclerAdapter", "Failed to load " + iconUri, e);
                                    }
                                }
                                // Fall back to the icon for the route's device type
                                int deviceType = route.getDeviceType();
                                // Device type 1 uses tvIcon and type 2 the drawable kept in
                                // selectedId; any other type uses speakerGroupIcon for a group
                                // route and defaultIcon otherwise.
                                drawable = deviceType != 1 ? deviceType != 2 ? route.isGroup() ? (Drawable) adapter.speakerGroupIcon : (Drawable) adapter.defaultIcon : (Drawable) adapter.selectedId
                                        : (Drawable) adapter.tvIcon;
                            }
                            iconView.setImageDrawable(drawable);
                        }
                    } else {
                        HeaderViewHolder headerViewHolder = (HeaderViewHolder) h;
                        // The header shows the entry's value as text, which for the title entry is
                        // the chooser title string.
                        headerViewHolder.titleView.setText(chooserItem.value.toString());
                    }
                    return;
                }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.viewMode) {
            case 0:
                {
                    // Each holder is inflated from the parent's own context; the inflater field is
                    // not used in this mode.
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
                    // Mode 2 is the no-autofill setting, so autofill services ignore the category
                    // card.
                    ViewCompat.setImportantForAutofill(view, 2);
                    TextView textView = (TextView) view.findViewById(R.id.tv_category_name);
                    if (textView != null) {
                        // Style 1 makes the name bold while keeping its current typeface family.
                        textView.setTypeface(textView.getTypeface(), 1);
                    }
                    ((MaterialCardView) view).setRippleColor(ColorStateList.valueOf(0));
                    return new CategoryHolder(view);
                }
            default:
                {
                    LayoutInflater from = (LayoutInflater) this.inflater;
                    RecyclerView.ViewHolder routeViewHolder;
                    // Type 2 builds a route holder tied to this adapter. An unknown type is
                    // reported and null is returned. Type 1 builds a header holder and sets its
                    // title view by hand.
                    if (viewType != 1) {
                        if (viewType == 2) {
                            View view = from.inflate(R.layout.mr_picker_route_item, parent, false);
                            routeViewHolder = new RouteViewHolder(this, view);
                        } else {
                            DebugUtils.reportUnexpected();
                            routeViewHolder = null;
                        }
                    } else {
                        View inflated = from.inflate(R.layout.mr_picker_header_item, parent, false);
                        HeaderViewHolder headerViewHolder = new HeaderViewHolder(inflated);
                        routeViewHolder = headerViewHolder;
                        headerViewHolder.titleView = (TextView) inflated.findViewById(R.id.mr_picker_header_name);
                    }
                    return routeViewHolder;
                }
        }
    }

    /**
     * Category mode: the three callbacks are stored in the icon fields, and source and selectedId
     * are left unset here.
     */
    public MediaRouteChooserAdapter(ArrayList items, ActionCallback firstCallback, ActionCallback secondCallback, ActionCallback thirdCallback) {
        super();
        this.viewMode = 0;
        this.items = items;
        this.inflater = firstCallback;
        this.defaultIcon = secondCallback;
        this.tvIcon = thirdCallback;
        // The Handler is bound to the main looper, so anything posted through it runs on the UI
        // thread.
        this.speakerGroupIcon = new Handler(Looper.getMainLooper());
    }

    /**
     * mediarouter's theme helper: the drawable the context's theme gives attribute attr.
     */
    private static android.graphics.drawable.Drawable resolveAttrDrawable(android.content.Context context, int attr) {
        // Resolves a single attribute against the context's theme, so index 0 of the array is that
        // attribute.
        android.content.res.TypedArray styled = context.obtainStyledAttributes(new int[]{attr});
        // A missing attribute yields resource id 0, which is then passed to AppCompatResources as
        // is.
        android.graphics.drawable.Drawable icon = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, styled.getResourceId(0, 0));
        // The TypedArray is recycled only after its resource id has been read, since it must not
        // be used after recycling.
        styled.recycle();
        return icon;
    }
}
