/*
 * Continuation for a suspending MainActivity.prepareContent call that keeps its locals (cache,
 * pending, query, offset, limit) between suspensions. On resume it stores the result, sets the
 * sign bit of stateBits and calls prepareContent again, passing itself.
 */
package unnamed;

import com.example.fastplayer.MainActivity;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.coroutines.Continuation;

public final class CoroutineContinuation extends ContinuationBase {

    public ConcurrentHashMap<String, String> cache;
    public List<String> pending;
    public String query;
    public int stateBits;
    public Object result;
    
    public final MainActivity activity;
    public long offset;
    public long limit;


    public CoroutineContinuation(MainActivity activity, Continuation completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.stateBits |= Integer.MIN_VALUE;
        return this.activity.prepareContent(null, 0L, this);
    }
}
