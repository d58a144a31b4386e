/*
 * Runs as a two-state suspend lambda. Label 0 does the blocking download and file save on the
 * dispatcher that launched it, then suspends into withContext on the main dispatcher. Label 1 is
 * the resume after that switch and only rethrows a failure.
 */
package unnamed;

import android.util.Log;

import com.example.fastplayer.MainActivity;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The subtitle from a link (DialogInputAction kind 1): downloads url, keeps the subtitle it gives (the
 * first one of a zip), then hands Pair(file, MIME type), or null, with the language to
 * MainActionContinuation kind 0 on the main thread.
 */
public final class ActionCoroutine extends SuspendLambda {
    public final String url;
    public final String language;
    public final MainActivity activity;
    /**
     * Set to 1 once the coroutine has suspended in withContext; any value other than 0 or 1 is
     * rejected.
     */
    private int label;

    public ActionCoroutine(String url, String language, MainActivity activity, Continuation continuation) {
        super(continuation);
        this.url = url;
        this.language = language;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        // Each launch gets a fresh copy bound to its continuation, so it starts at label 0 with
        // the same url, language and activity.
        return new ActionCoroutine(this.url, this.language, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ActionCoroutine) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                Pair subtitle = null;
                // Try-with-resources closes the response whether or not the body was read.
                try (Response response = this.activity.httpClient().newCall(new Request.Builder().url(this.url).header("User-Agent", "VLC/3.0.18").build()).execute()) {
                    ResponseBody body = response.body();
                    // A non-2xx response, a missing body or any caught exception leaves subtitle
                    // null, and the main-thread step still runs to report it.
                    if (response.isSuccessful() && body != null) {
                        subtitle = MainActivity.saveSubtitleFile(this.activity, "link", body.bytes());
                    }
                } catch (Exception e) {
                    // Any failure is the same "not a readable subtitle" message.
                    Log.w("FastPlayer", "Sous-titres depuis un lien", e);
                }
                // Set before the call, so a resume after suspension lands in case 1 instead of
                // downloading again.
                this.label = 1;
                Object result = BuildersKt.withContext(Dispatchers.getMain(),
                        new MainActionContinuation(subtitle, this.activity, this.language, null, (byte) 0), this);
                // When withContext suspends, the marker is returned so the caller waits; the main
                // step's result is dropped.
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(obj);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
