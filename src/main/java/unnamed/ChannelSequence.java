package unnamed;

import kotlin.sequences.Sequence;

/**
 * A Kotlin Sequence that also offers skip and take operations returning sequences.
 */
public interface ChannelSequence extends Sequence {
    Sequence skip(int i);

    Sequence take();
}
