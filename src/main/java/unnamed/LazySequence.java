package unnamed;

import kotlin.sequences.Sequence;

/**
 * Kotlin's Sequence, under the name the caller uses.
 */
public interface LazySequence extends Sequence {
}
