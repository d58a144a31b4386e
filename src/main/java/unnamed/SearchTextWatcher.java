/*
 * Keeps the select-all label in step with a search field. After every edit it calls
 * MainActivity.updateSelectAllLabel with the text view, activity, item list and list view it was
 * built with. The before and during callbacks do nothing, so the update runs once per edit, after
 * the Editable already holds the new text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ListView;
import android.widget.TextView;

import com.example.fastplayer.MainActivity;

import java.util.ArrayList;

public final class SearchTextWatcher implements TextWatcher {
    public final TextView textView;
    public final MainActivity activity;
    public final ArrayList items;
    public final ListView listView;

    public SearchTextWatcher(TextView textView, MainActivity mainActivity, ArrayList arrayList, ListView listView) {
        this.textView = textView;
        this.activity = mainActivity;
        this.items = arrayList;
        this.listView = listView;
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        ArrayList arrayList = this.items;
        ListView listView = this.listView;
        MainActivity.updateSelectAllLabel(this.textView, this.activity, arrayList, listView);
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
