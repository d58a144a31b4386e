/*
 * Iterates lazily over the lines of the BufferedReader held by a ReaderSource. hasNext reads one
 * line ahead into nextLine, and next hands that line out and clears it, so repeated hasNext calls
 * never skip a line. When readLine returns null, endReached stops any further reads.
 */
package unnamed;

import java.io.BufferedReader;
import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class LineIterator implements Iterator<String>, KMappedMarker {
	public String nextLine;
	public boolean endReached;
	public final ReaderSource source;

	public LineIterator(ReaderSource source) {
		this.source = source;
	}

	@Override
	public final boolean hasNext() {
		try {
			if (this.nextLine == null && !this.endReached) {
				// source.reader must be a BufferedReader, or this cast throws.
				this.nextLine = ((BufferedReader) this.source.reader).readLine();
				if (this.nextLine == null) {
					this.endReached = true;
				}
			}

			return this.nextLine != null;
		} catch (Throwable e) {
			// An IOException from readLine escapes unchanged, even though it is a checked
			// exception.
			throw sneakyThrow(e);
		}
	}

	@Override
	public final String next() {
		if (!this.hasNext()) {
			throw new NoSuchElementException();
		}
		String answer = this.nextLine;
		this.nextLine = null;
		answer.getClass();
		return answer;
	}

	@Override
	public final void remove() {
		throw new UnsupportedOperationException(
			"Operation is not supported for read-only collection");
	}

	// Rethrows checked exceptions from readLine without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
