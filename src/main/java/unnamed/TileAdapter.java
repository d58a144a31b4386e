/*
 * RecyclerView adapter for playlist profile cards followed by one trailing add tile. Binding
 * either shows the add tile and hides the profile views, or fills title, subtitle, mode, edit
 * button and selection mark from a PlaylistProfile. selectedId names the selected profile and
 * starts null, so no card is selected until it is set. Card click, card long-click and edit-button
 * listeners receive this adapter and the profile, told apart by a kind byte.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.fastplayer.models.PlaylistProfile;
import com.fastplayer.tv.R;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TileAdapter extends RecyclerView.Adapter {
    public final MainActivityActionHandler actionHandler;
    public final MainActivityActionHandler primaryClick;
    public String selectedId = null;
    public final MainActivityActionHandler secondaryClick;
    public final MainActivityAction action;
    public List items = EmptyItemList.EMPTY;

    public TileAdapter(MainActivityActionHandler mainActivityActionHandler, MainActivityActionHandler mainActivityActionHandler2, MainActivityAction mainActivityAction, MainActivityActionHandler mainActivityActionHandler3) {
        this.primaryClick = mainActivityActionHandler;
        this.secondaryClick = mainActivityActionHandler2;
        this.action = mainActivityAction;
        this.actionHandler = mainActivityActionHandler3;
    }

    @Override // androidx.recyclerview.widget.c
    public final int getItemCount() {
        // Three profiles give four positions, with position 3 as the add tile.
        return this.items.size() + 1;
    }

    @Override // androidx.recyclerview.widget.c
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        viewGroup.getClass();
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_playlist_card, viewGroup, false);
        inflate.getClass();
        CloseHelper.applyItemStyle(inflate, 0);
        return new PlaylistCardHolder(inflate);
    }

    @Override // androidx.recyclerview.widget.c
    public final void onBindViewHolder(RecyclerView.ViewHolder gVar, int i) {
        PlaylistCardHolder holder = (PlaylistCardHolder) gVar;
        holder.getClass();
        Iterable obj = holder.contentViews;
        View materialTextView = holder.editButton;
        boolean z = i == this.items.size();
        Context context = holder.itemView.getContext();
        View materialTextView2 = holder.addTile;
        // i2 starts as GONE (8) and becomes VISIBLE (0) only for the selected profile's mark.
        int i2 = 8;
        // The extra last position is the "add playlist" tile.
        if (z) {
            materialTextView2.setVisibility(0);
            Iterator it = obj.iterator();
            while (it.hasNext()) {
                ((View) it.next()).setVisibility(8);
            }
            materialTextView.setVisibility(8);
            // Holders are reused, so this branch clears selection and any long-click listener left
            // by an earlier profile card.
            holder.itemView.setSelected(false);
            holder.itemView.setOnClickListener(new AdapterClickListener(this, (byte) 2));
            holder.itemView.setOnLongClickListener(null);
            return;
        }
        materialTextView2.setVisibility(8);
        Iterator it2 = obj.iterator();
        while (it2.hasNext()) {
            ((View) it2.next()).setVisibility(0);
        }
        PlaylistProfile playlistProfile = (PlaylistProfile) this.items.get(i);
        // The built-in free channel profile gets a fixed subtitle and no edit button.
        boolean z2 = Intrinsics.areEqual(playlistProfile.getId(), "builtin_free_channels");
        holder.titleView.setText(playlistProfile.getName());
        TextView materialTextView3 = holder.subtitleView;
        if (z2) {
            materialTextView3.setText(context.getString(R.string.playlist_card_free_sub));
        } else if (playlistProfile.getPin().length() > 0) {
            materialTextView3.setText(context.getString(R.string.playlist_card_protected));
        } else {
            String server = playlistProfile.getServer();
            // A blank server field falls back to the M3U URL.
            if (StringsKt.isBlank(server)) {
                server = playlistProfile.getM3uUrl();
            }
            materialTextView3.setText(StringsKt.removeSuffix(StringsKt.removeSuffix(StringsKt.removePrefix(StringsKt.removePrefix(StringsKt.trim((CharSequence) server).toString(), "http://"), "https://"), "/"), "?"));
        }
        holder.modeView.setText(playlistProfile.getMode());
        materialTextView.setVisibility(z2 ? 8 : 0);
        boolean a = Intrinsics.areEqual(playlistProfile.getId(), this.selectedId);
        View materialTextView4 = holder.selectedMark;
        if (a) {
            i2 = 0;
        }
        materialTextView4.setVisibility(i2);
        holder.itemView.setSelected(a);
        // Click (kind 0) and long-click (kind 3) act on the whole card, while the edit button uses
        // kind 1.
        holder.itemView.setOnClickListener(new ProfileClickListener(this, playlistProfile, (byte) 0));
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, playlistProfile, (byte) 3));
        materialTextView.setOnClickListener(new ProfileClickListener(this, playlistProfile, (byte) 1));
    }
}
