package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

/**
 * appcompat's AppCompatSpinner.DropDownAdapter: shows a SpinnerAdapter's drop-down views in a
 * list.
 */
public final class DropDownAdapter implements ListAdapter, SpinnerAdapter {
    private final SpinnerAdapter adapter;
    private final ListAdapter listAdapter;

    public DropDownAdapter(SpinnerAdapter adapter) {
        this.adapter = adapter;
        // Only a spinner adapter that is also a ListAdapter can say which items are enabled;
        // without one, every item counts as enabled.
        this.listAdapter = adapter instanceof ListAdapter ? (ListAdapter) adapter : null;
    }

    @Override
    public int getCount() {
        // A null adapter reads as an empty list: count 0, no items, id -1 and no views.
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter == null ? null : adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter == null ? -1 : adapter.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list shows the drop-down views, never the spinner's closed-state views.
        return getDropDownView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return adapter == null ? null : adapter.getDropDownView(position, convertView, parent);
    }

    @Override
    public boolean hasStableIds() {
        return adapter != null && adapter.hasStableIds();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return listAdapter == null || listAdapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return listAdapter == null || listAdapter.isEnabled(position);
    }

    @Override
    public int getItemViewType(int position) {
        // One view type for every row, since every row comes from getDropDownView, so any row's
        // view may come back as convertView.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }
}
