package unnamed;

import java.io.BufferedReader;
import java.util.Iterator;

import kotlin.sequences.Sequence;

/**
 * Kotlin's LinesSequence: the lines of a reader, read lazily by a LineIterator.
 */
public final class ReaderSource implements Sequence {
    public final BufferedReader reader;

    public ReaderSource(BufferedReader reader) {
        this.reader = reader;
    }

    @Override
    public final Iterator iterator() {
        // Each call gives a new iterator over the same reader, so lines one iterator consumes are
        // gone for the next.
        return new LineIterator(this);
    }
}
