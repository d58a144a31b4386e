package unnamed;

import androidx.lifecycle.LiveData;

/**
 * androidx lifecycle's LiveData.ObserverWrapper: an observer of a LiveData, and whether it should
 * get values now.
 */
public abstract class StateWrapper {
    public final LiveData owner;
    public final ChannelBinding observer;

    public StateWrapper(LiveData owner, ChannelBinding observer) {
        this.owner = owner;
        this.observer = observer;
    }

    /**
     * Each subclass decides whether the observer should get values now.
     */
    public abstract boolean isEnabled();
}
