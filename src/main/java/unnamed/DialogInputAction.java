/*
 * Deferred dialog action whose constructor fixes the kind. Kind 0 checks a typed PIN before
 * running a callback. Kind 1 validates and stores a link, then starts a background search. Kind 2
 * saves a chosen URL for a stream and opens it. Kinds 0 and 1 return a Boolean and kind 2 returns
 * Unit.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.StreamItem;
import com.fastplayer.tv.R;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class DialogInputAction implements Function0 {
    /**
     * EditText for kinds 0 and 1, StreamItem for kind 2.
     */
    public final Object primary;
    /**
     * Expected PIN for kind 0, preference key for kind 1, and the second argument to openStream
     * for kind 2.
     */
    public final String key;
    /**
     * Callback for kind 0, SharedPreferences for kind 1, and for kind 2 a Pair whose second value
     * is saved.
     */
    public final Object secondary;
    public final byte kind;
    public final MainActivity activity;

    public DialogInputAction(EditText primary, MainActivity activity, SharedPreferences secondary, String key) {
        this.kind = (byte) 1;
        this.primary = primary;
        this.activity = activity;
        this.secondary = secondary;
        this.key = key;
    }

    public DialogInputAction(EditText primary, String key, Function0 secondary, MainActivity activity) {
        this.kind = (byte) 0;
        this.primary = primary;
        this.key = key;
        this.secondary = secondary;
        this.activity = activity;
    }

    public DialogInputAction(MainActivity activity, StreamItem primary, Pair secondary, String key) {
        this.kind = (byte) 2;
        this.activity = activity;
        this.primary = primary;
        this.secondary = secondary;
        this.key = key;
    }

    @Override
    public final Object invoke() {
        byte b = this.kind;
        String str = this.key;
        Object obj = this.secondary;
        Object obj2 = this.primary;
        MainActivity mainActivity = this.activity;
        switch (b) {
            case 0:
                EditText editText2 = (EditText) obj2;
                Function0 action = (Function0) obj;
                // The typed text is compared as entered, without trimming, so surrounding spaces
                // make the PIN fail.
                String trim = editText2.getText().toString();
                // Empty input is rejected even when the expected PIN is also empty; both outcomes
                // return TRUE, and only the toast or the callback differs.
                if (trim.length() <= 0 || !trim.equals(str)) {
                    ToastHelper.show(mainActivity, R.string.pin_incorrect, mainActivity, 0);
                    return Boolean.TRUE;
                }
                action.invoke();
                return Boolean.TRUE;
            case 1:
                EditText editText3 = (EditText) obj2;
                SharedPreferences sharedPreferences = (SharedPreferences) obj;
                // Whitespace is trimmed before the scheme check, and that trimmed value is the one
                // stored.
                String trim2 = StringsKt.trim((CharSequence) editText3.getText().toString()).toString();
                if (!StringsKt.startsWith(trim2, "http://", true) && !StringsKt.startsWith(trim2, "https://", true)) {
                    Toast.makeText(mainActivity, "Lien invalide : il doit commencer par http:// ou https://", 1).show();
                    return Boolean.FALSE;
                }
                sharedPreferences.edit().putString(str, trim2).apply();
                Toast.makeText(mainActivity, mainActivity.getString(R.string.subs_online_searching), 0).show();
                // The language code of the first configured locale is passed with the link to the
                // background search.
                String language = mainActivity.getResources().getConfiguration().getLocales().get(0).getLanguage();
                // Runs on the default dispatcher inside the activity's lifecycle scope, so the
                // coroutine is cancelled when the activity is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new ActionCoroutine(trim2, language, mainActivity, null));
                return Boolean.TRUE;
            default:
                StreamItem streamItem = (StreamItem) obj2;
                Pair cacheEntry = (Pair) obj;
                // Stores the Pair's second value as the channel's URL before the stream is opened.
                mainActivity.saveChannelUrls(streamItem.getId(), null, (String) cacheEntry.getSecond());
                mainActivity.openStream(streamItem, str);
                return Unit.INSTANCE;
        }
    }
}
