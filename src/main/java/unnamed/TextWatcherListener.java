/*
 * Routes text edits from a watcher to MainActivity or a SearchView according to kind. Kinds 0 to 2
 * debounce a deferred call with the new text, kinds 3 and 4 call fillFromUrl at once, and other
 * kinds forward the change to the SearchView. beforeTextChanged and afterTextChanged do nothing
 * for any kind.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;

import androidx.appcompat.widget.SearchView;

import com.example.fastplayer.MainActivity;

import java.util.List;

public final class TextWatcherListener implements TextWatcher {
    public final byte kind;
    /**
     * Must be a MainActivity for kinds 0 to 4 and a SearchView otherwise, or the cast throws
     * ClassCastException.
     */
    public final KeyEvent.Callback callback;

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.callback;
                // String.valueOf turns a null sequence into the text null rather than throwing.
                String string = String.valueOf(charSequence);
                // The previous handle goes into postDebounced and the returned one is stored, so
                // each edit hands over the one before it.
                mainActivity.searchDebounceTask = mainActivity.postDebounced(mainActivity.searchDebounceTask, new DeferredActivityCall(mainActivity, string, (byte) 1));
                return;
            case 1:
                MainActivity mainActivity2 = (MainActivity) this.callback;
                String string2 = String.valueOf(charSequence);
                // Kind 1 keeps its debounce handle in primaryButtonDrawable, separate from the
                // other two kinds, so the three searches don't share one handle.
                mainActivity2.primaryButtonDrawable = mainActivity2.postDebounced(mainActivity2.primaryButtonDrawable, new DeferredActivityCall(mainActivity2, string2, (byte) 2));
                return;
            case 2:
                MainActivity mainActivity3 = (MainActivity) this.callback;
                String string3 = String.valueOf(charSequence);
                mainActivity3.vodSearchDebounceTask = mainActivity3.postDebounced(mainActivity3.vodSearchDebounceTask, new DeferredActivityCall(mainActivity3, string3, (byte) 3));
                return;
            case 3:
                ((MainActivity) this.callback).fillFromUrl(String.valueOf(charSequence));
                return;
            case 4:
                ((MainActivity) this.callback).fillFromUrl(String.valueOf(charSequence));
                return;
            default:
                SearchView searchView = (SearchView) this.callback;
                SearchViewCalls.onTextChanged(searchView, charSequence);
                charSequence.toString();
                return;
        }
    }

    public TextWatcherListener(KeyEvent.Callback callback, byte kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.kind) {
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
        }
    }
}
