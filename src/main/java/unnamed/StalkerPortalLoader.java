/*
 * Coroutine body that plays a Stalker portal link for the given stream id on the activity. When
 * the link is null, it shows a long toast saying the link is unavailable instead. It never
 * suspends, so invokeSuspend finishes in one step.
 */
package unnamed;

import android.widget.Toast;

import com.example.fastplayer.MainActivity;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class StalkerPortalLoader extends SuspendTask implements Function2 {
    public final String link;
    public final MainActivity activity;
    public final long streamId;

    public StalkerPortalLoader(String link, MainActivity mainActivity, long streamId, Continuation continuation) {
        super(continuation);
        this.link = link;
        this.activity = mainActivity;
        this.streamId = streamId;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        // Copies the captured link, activity and stream id into a new instance bound to the given
        // continuation, so each run has its own state.
        return new StalkerPortalLoader(this.link, this.activity, this.streamId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        // Builds a fresh instance and runs its body at once, with Unit as the resumed result;
        // throwOnFailure lets Unit through.
        StalkerPortalLoader loader = (StalkerPortalLoader) create((Continuation) obj2, scope);
        kotlin.Unit unit = Unit.INSTANCE;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        String url = this.link;
        MainActivity mainActivity = this.activity;
        if (url != null) {
            mainActivity.playStalkerLink(this.streamId, url);
        } else {
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(mainActivity, "Portail Stalker : lien indisponible", 1).show();
        }
        return Unit.INSTANCE;
    }
}
