package unnamed;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.StreamItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body run when a film or series is focused on the home rows: gathers the titles of the
 * same type and category that are loaded (at most 20, not the focused one, none of a hidden
 * category) and hands them to the activity's related row on the UI thread. A newer focus cancels it.
 */
public final class StreamRefreshJob extends SuspendLambda implements Function2 {
    /**
     * Cap on related titles; the scan stops as soon as this many match.
     */
    public static final int MAX_RELATED = 20;

    public final StreamItem item;
    public final List hiddenCategories;
    public final MainActivity activity;

    public StreamRefreshJob(StreamItem item, List hiddenCategories, MainActivity mainActivity, Continuation continuation) {
        super(continuation);
        this.item = item;
        this.hiddenCategories = hiddenCategories;
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new StreamRefreshJob(this.item, this.hiddenCategories, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((StreamRefreshJob) create((Continuation) obj2, obj)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        MainActivity mainActivity = this.activity;
        StreamItem focused = this.item;
        List loaded = (List) mainActivity.contentByType.get(focused.getType());
        ArrayList related = new ArrayList();
        // With no loaded list of this type, or a hidden category, the row stays empty but is still
        // sent.
        if (loaded != null && !this.hiddenCategories.contains(focused.getCategoryId())) {
            // Scans a snapshot, so later changes to the loaded list do not affect the loop.
            for (Object entry : new ArrayList(loaded)) {
                StreamItem stream = (StreamItem) entry;
                // Keeps titles in the focused title's category and skips the focused title by id.
                if (stream.getCategoryId().equals(focused.getCategoryId()) && !stream.getId().equals(focused.getId())) {
                    related.add(stream);
                    if (related.size() >= MAX_RELATED) {
                        break;
                    }
                }
            }
        }
        // The row is updated on the UI thread, even when related is empty.
        mainActivity.runOnUiThread(() -> mainActivity.showRelatedItems(focused, related));
        return Unit.INSTANCE;
    }
}
