/*
 * RecyclerView adapter with no backing list. itemCount is set from outside, each view comes from
 * the factory function, and each bind calls the binder with the item view and its position.
 * Because itemCount is a plain mutable field, whoever changes it must also notify the adapter.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ItemAdapter extends RecyclerView.Adapter {
    public int itemCount;
    public final Function0 viewFactory;
    public final Function2 binder;

    public ItemAdapter(Function0 viewFactory, Function2 binder) {
        this.viewFactory = viewFactory;
        this.binder = binder;
    }

    @Override
    public final int getItemCount() {
        return this.itemCount;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.binder.invoke(holder.itemView, Integer.valueOf(position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored, so every row is built the same way.
        return new ItemViewHolder((View) this.viewFactory.invoke());
    }
}
