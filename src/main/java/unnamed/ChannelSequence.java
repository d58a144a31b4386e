package unnamed;

/**
 * A LazySequence that also offers skip and take operations returning sequences.
 */
public interface ChannelSequence extends LazySequence {
    LazySequence skip(int i);

    LazySequence take();
}
