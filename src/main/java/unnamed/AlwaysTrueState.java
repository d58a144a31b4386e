/*
 * A StateWrapper that passes its owner and callback to the superclass unchanged and reports itself
 * enabled in every case.
 */
package unnamed;

import androidx.lifecycle.LiveData;

public final class AlwaysTrueState extends StateWrapper {

    public AlwaysTrueState(LiveData owner, ChannelBinding onChanged) {
        super(owner, onChanged);
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }
}
