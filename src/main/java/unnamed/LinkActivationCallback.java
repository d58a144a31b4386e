/*
 * Callback run with the Boolean outcome of a link request. It updates a message held in a shared
 * ObjectRef and calls the refresh function held in another. On success it also shows a long toast
 * naming the link and runs onDone. The holders are shared with the code that created the callback,
 * so their values are read at call time, not at construction.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.example.fastplayer.MainActivity;
import com.fastplayer.tv.R;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class LinkActivationCallback implements ActionCallback {
    public final MainActivity activity;
    public final ObjectRef linkHolder;
    public final ObjectRef messageHolder;
    public final LinkRequest pendingLink;
    public final Function0 onDone;

    public final ObjectRef refreshHolder;

    public LinkActivationCallback(LinkRequest pendingLink, Function0 onDone, ObjectRef messageHolder, ObjectRef refreshHolder, ObjectRef linkHolder, MainActivity activity) {
        this.messageHolder = messageHolder;
        this.refreshHolder = refreshHolder;
        this.activity = activity;
        this.pendingLink = pendingLink;
        this.onDone = onDone;
        this.linkHolder = linkHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        // A null or non-Boolean argument fails here with NullPointerException or
        // ClassCastException.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        ObjectRef messageHolder = this.messageHolder;
        ObjectRef refreshHolder = this.refreshHolder;
        Context context = this.activity;
        LinkRequest linkRequest = this.pendingLink;
        Function0 onDone = this.onDone;
        ObjectRef linkHolder = this.linkHolder;
        if (booleanValue) {
            // The message is cleared before refreshFn runs, so refreshFn reads the new null value.
            messageHolder.element = null;
            Function0 refreshFn = (Function0) refreshHolder.element;
            if (refreshFn == null) {
                // Throws if refreshHolder was never filled; the throw null after it is never
                // reached.
                Intrinsics.throwUninitializedPropertyAccessException("refreshFn");
                throw null;
            }
            refreshFn.invoke();
            // The toast text is the link_done resource formatted with the request's name.
            Toast.makeText(context, context.getString(R.string.link_done, linkRequest.name), 1).show();
            onDone.invoke();
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(context.getString(R.string.link_refused));
            sb.append(" (");
            // The link filter is read only on refusal, so an unfilled linkHolder fails only on
            // this path.
            ContentFilter contentFilter = (ContentFilter) linkHolder.element;
            if (contentFilter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("link");
                throw null;
            }
            sb.append(contentFilter.label);
            sb.append(')');
            // Example: a label of X gives the refused text followed by " (X)". This path refreshes
            // but never runs onDone.
            messageHolder.element = sb.toString();
            Function0 refreshFn = (Function0) refreshHolder.element;
            if (refreshFn == null) {
                Intrinsics.throwUninitializedPropertyAccessException("refreshFn");
                throw null;
            }
            refreshFn.invoke();
        }
        return unit;
    }
}
