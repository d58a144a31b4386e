/*
 * Okio Sink with two modes that share one class. Mode 0 wraps another TimeoutSink with a
 * WatchdogTimeout: each write, flush and close arms the watchdog, calls the delegate and disarms
 * it, and a timeout detected on exit becomes a timeout exception. Writes in mode 0 are split into
 * chunks of roughly 64 KiB, so each chunk is timed on its own. Any other mode copies bytes segment
 * by segment into an OutputStream, checks its Timeout before each segment, and removes the written
 * bytes from the buffer. timeout() returns the watchdog in mode 0 and the plain Timeout otherwise.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import okio.Buffer;
import okio.Segment;
import okio.SegmentPool;
import okio.Sink;
import okio.Timeout;

public final class TimeoutSink implements Sink {
    /**
     * In mode 0, first is the WatchdogTimeout and second is the TimeoutSink it guards. In any
     * other mode, first is the OutputStream and second is the Timeout checked before each write.
     */
    public final byte mode;
    public final Object first;
    public final Object second;

    public TimeoutSink(Object first, Object second, byte mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override // okio.Sink
    public final Timeout timeout() {
        switch (this.mode) {
            case 0:
                return (WatchdogTimeout) this.first;
            default:
                return (Timeout) this.second;
        }
    }

    @Override // okio.Sink
    public final void close() {
        try {
            switch (this.mode) {
                case 0:
                    WatchdogTimeout watchdog = (WatchdogTimeout) this.first;
                    TimeoutSink delegate = (TimeoutSink) this.second;
                    // enter arms the watchdog before the delegate call, and exit runs on every
                    // path; a true result from exit means time ran out.
                    watchdog.enter();
                    try {
                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            delegate.close();
                        } catch (IOException e) {
                            // An IOException thrown after the watchdog fired is wrapped in a
                            // timeout exception. A call that returns normally but exceeded its
                            // time throws a timeout exception with no cause.
                            throw watchdog.exit() ? watchdog.newTimeoutException(e) : e;
                        }
                    } catch (Throwable th) {
                        watchdog.exit();
                        throw th;
                    }
                    if (watchdog.exit()) {
                        throw watchdog.newTimeoutException(null);
                    }
                    return;
                // Closes the OutputStream directly; no timeout applies to the close.
                default:
                    ((OutputStream) this.first).close();
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // okio.Sink
    public final void flush() {
        try {
            switch (this.mode) {
                case 0:
                    WatchdogTimeout watchdog = (WatchdogTimeout) this.first;
                    TimeoutSink delegate = (TimeoutSink) this.second;
                    // Follows the same enter, delegate, exit pattern as close, so a slow flush is
                    // reported as a timeout.
                    watchdog.enter();
                    try {
                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            delegate.flush();
                        } catch (IOException e) {
                            throw watchdog.exit() ? watchdog.newTimeoutException(e) : e;
                        }
                    } catch (Throwable th) {
                        watchdog.exit();
                        throw th;
                    }
                    if (watchdog.exit()) {
                        throw watchdog.newTimeoutException(null);
                    }
                    return;
                default:
                    ((OutputStream) this.first).flush();
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // okio.Sink
    public final void write(Buffer buffer, long byteCount) {
        try {
            switch (this.mode) {
                case 0:
                    // byteCount is checked against the buffer's size before anything is written.
                    OffsetChecks.checkRange(buffer.size(), 0L, byteCount);
                    while (byteCount > 0) {
                        Segment segment = buffer.head;
                        segment.getClass();
                        long toWrite = 0;
                        while (true) {
                            // Collect at most 64 KiB of segments per timed write.
                            if (toWrite < 65536) {
                                // Segment sizes are summed until they reach byteCount or 65536.
                                // With 8192-byte segments and byteCount 100000, eight segments
                                // give 65536; that chunk is written, and the outer loop handles
                                // the remaining 34464. A chunk can exceed 65536 by at most the
                                // last segment added.
                                toWrite += segment.limit - segment.pos;
                                if (toWrite < byteCount) {
                                    segment = segment.next;
                                    segment.getClass();
                                    continue;
                                }
                                // The final chunk is trimmed to the bytes still requested, since
                                // the last segment may hold more.
                                toWrite = byteCount;
                            }
                            WatchdogTimeout watchdog = (WatchdogTimeout) this.first;
                            TimeoutSink delegate = (TimeoutSink) this.second;
                            watchdog.enter();
                            try {
                                try {
                                    if (false) {
                                        throw (IOException) null;
                                    }
                                    delegate.write(buffer, toWrite);
                                } catch (IOException e) {
                                    throw watchdog.exit() ? watchdog.newTimeoutException(e) : e;
                                }
                            } catch (Throwable th) {
                                watchdog.exit();
                                throw th;
                            }
                            if (watchdog.exit()) {
                                throw watchdog.newTimeoutException(null);
                            }
                            // break leaves only the inner loop. The outer loop builds the next
                            // chunk from the buffer's head, which the delegate's write has
                            // advanced past the consumed bytes.
                            byteCount -= toWrite;
                            break;
                        }
                    }
                    return;
                default:
                    OffsetChecks.checkRange(buffer.size(), 0L, byteCount);
                    // The timeout is checked before each segment, so a deadline is noticed between
                    // segments but not during one blocking OutputStream write.
                    while (byteCount > 0) {
                        ((Timeout) this.second).throwIfReached();
                        Segment head = buffer.head;
                        head.getClass();
                        // At most the readable part of the head segment is written. For example,
                        // byteCount 5000 with 3000 readable writes 3000, then 2000 from the next
                        // segment.
                        int min = (int) Math.min(byteCount, head.limit - head.pos);
                        ((OutputStream) this.first).write(head.data, head.pos, min);
                        int i2 = head.pos + min;
                        head.pos = i2;
                        long j3 = min;
                        byteCount -= j3;
                        // The buffer's size is reduced by hand, because the bytes are taken
                        // straight from the segment rather than through a read.
                        buffer.setSize$okio(buffer.size() - j3);
                        // A drained head segment is unlinked and returned to the pool. A partly
                        // read one stays at the head with its pos advanced.
                        if (i2 == head.limit) {
                            buffer.head = head.pop();
                            SegmentPool.recycle(head);
                        }
                    }
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // java.lang.Object
    public final String toString() {
        switch (this.mode) {
            case 0:
                return "AsyncTimeout.sink(" + ((TimeoutSink) this.second) + ")";
            default:
                return "sink(" + ((OutputStream) this.first) + ")";
        }
    }

    /**
     * Rethrows any Throwable, including checked IOExceptions, without declaring it, because these
     * Sink methods declare no exceptions.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
