/*
 * Click listener for a list. Any item click passes the label, activity, item list and list view
 * captured at construction to MainActivity.updateSelectAllLabel. The clicked position and id are
 * not used.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.fastplayer.MainActivity;

import java.util.ArrayList;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final TextView label;
    public final MainActivity activity;
    public final ArrayList items;
    public final ListView listView;

    public ItemClickListener(final TextView label, final MainActivity activity, final ArrayList items, final ListView listView) {
        this.label = label;
        this.activity = activity;
        this.items = items;
        this.listView = listView;
    }

    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
        MainActivity.updateSelectAllLabel(this.label, this.activity, this.items, this.listView);
    }
}
