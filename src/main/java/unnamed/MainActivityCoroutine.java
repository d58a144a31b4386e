/*
 * Packs three short suspend bodies for the main activity into one class; a branch byte fixed by
 * the chosen constructor picks which body runs. Each constructor stores its arguments in the
 * shared primary, secondary and extra fields under different types, and create, invoke and
 * invokeSuspend all switch on branch and cast those fields back. invoke makes a fresh copy through
 * create and runs that copy's body at once, answering Unit. The bodies offer an update dialog,
 * load a channel logo, or refresh the channel banner.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.StreamItem;
import com.fastplayer.tv.R;

import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

public final class MainActivityCoroutine extends SuspendBlock implements Function2 {
    /**
     * 0 means the update dialog, 1 the channel logo and 2 the channel banner; every switch sends
     * any other value down the banner path.
     */
    public final byte branch;
    /**
     * These three fields change type with branch: for 0, primary, secondary and extra hold the
     * title, message and action strings; for 1, the logo URL, the ImageView and the show-logo
     * flag; for 2, the TextView, the StreamItem and the cache entry.
     */
    public final Object secondary;
    public final Object primary;
    public final MainActivity activity;
    public final Object extra;

    public MainActivityCoroutine(MainActivity mainActivity, String titleArg, String messageArg, String actionArg, Continuation completion) {
        super(completion);
        this.branch = (byte) 0;
        this.activity = mainActivity;
        this.primary = titleArg;
        this.secondary = messageArg;
        this.extra = actionArg;
    }

    public MainActivityCoroutine(ImageView imageView, String logoUrl, MainActivity mainActivity, BooleanRef showLogo, Continuation completion) {
        super(completion);
        this.branch = (byte) 1;
        this.secondary = imageView;
        this.primary = logoUrl;
        this.activity = mainActivity;
        this.extra = showLogo;
    }

    public MainActivityCoroutine(TextView textView, StreamItem streamItem, MainActivity mainActivity, StreamCacheEntry streamCacheEntry, Continuation completion) {
        super(completion);
        this.branch = (byte) 2;
        this.primary = textView;
        this.secondary = streamItem;
        this.activity = mainActivity;
        this.extra = streamCacheEntry;
    }

    /**
     * For Kotlin callers that run the body at once with execute().
     */
    public MainActivityCoroutine(TextView textView, StreamItem streamItem, MainActivity mainActivity, StreamCacheEntry streamCacheEntry) {
        this(textView, streamItem, mainActivity, streamCacheEntry, null);
    }

    @Override
    public final Continuation create(Continuation completion, Object obj) {
        // Copies the captured arguments into a new instance with the same branch, bound to the
        // given completion; obj is not used.
        switch (this.branch) {
            case 0:
                return new MainActivityCoroutine(this.activity, (String) this.primary, (String) this.secondary, (String) this.extra, completion);
            case 1:
                return new MainActivityCoroutine((ImageView) this.secondary, (String) this.primary, this.activity, (BooleanRef) this.extra, completion);
            default:
                return new MainActivityCoroutine((TextView) this.primary, (StreamItem) this.secondary, this.activity, (StreamCacheEntry) this.extra, completion);
        }
    }

    @Override
    public final Object invoke(Object scope, Object obj) {
        // All three cases do the same thing: the scope passes into create as obj, which ignores
        // it, and the copy's invokeSuspend result is dropped in favour of Unit.
        switch (this.branch) {
            case 0:
                ((MainActivityCoroutine) create((Continuation) obj, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                ((MainActivityCoroutine) create((Continuation) obj, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                ((MainActivityCoroutine) create((Continuation) obj, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.branch) {
            case 0: {
                kotlin.Unit unit = Unit.INSTANCE;
                // Rethrows a failed incoming result before any UI work; the other two branches
                // begin the same way.
                ResultKt.throwOnFailure(obj);
                MainActivity mainActivity2 = this.activity;
                if (mainActivity2.isFinishing()) {
                    return unit;
                }
                String string = mainActivity2.getString(R.string.update_available_title, (String) this.primary);
                CharSequence[] charSequenceArr = new String[]{mainActivity2.getString(R.string.update_now), mainActivity2.getString(R.string.update_later)};
                String message = mainActivity2.getString(R.string.update_available_message, (String) this.secondary);
                String actionArg = (String) this.extra;
                // The title embeds primary and the message embeds secondary through format
                // resources. The two choices come from update_now and update_later, and actionArg
                // reaches the dialog inside an ActivityAction of kind 15.
                MainActivity.showChoiceDialog$default(mainActivity2, string, charSequenceArr, message, new ActivityAction(mainActivity2, actionArg, (byte) 15), 8);
                return unit;
            }
            case 1: {
                ResultKt.throwOnFailure(obj);
                ImageView imageView = (ImageView) this.secondary;
                Object tag = imageView.getTag();
                String logoUrl = (String) this.primary;
                // Loads the logo only if the view's tag still equals this URL, so a view that was
                // rebound to another URL while this ran is left alone. When the flag is false,
                // null is passed instead of the URL.
                if (Intrinsics.areEqual(tag, logoUrl)) {
                    String shownUrl = !((BooleanRef) this.extra).element ? null : logoUrl;
                    this.activity.loadChannelLogo(imageView, shownUrl);
                }
                return Unit.INSTANCE;
            }
            default: {
                ResultKt.throwOnFailure(obj);
                // Refreshes only when the TextView's tag still matches this stream's id and the
                // banner container exists and is VISIBLE (0). A stale result for another channel,
                // or a hidden banner, changes nothing.
                if (Intrinsics.areEqual(((TextView) this.primary).getTag(), ((StreamItem) this.secondary).getId())) {
                    View bannerContainer = this.activity.channelBannerContainer;
                    if (bannerContainer != null && bannerContainer.getVisibility() == 0) {
                        this.activity.refreshChannelBanner((StreamCacheEntry) this.extra);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
