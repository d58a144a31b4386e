/*
 * Source wrapper that closes the response body's snapshot before closing the wrapped source. Reads
 * pass straight through.
 */
package unnamed;

import java.io.IOException;

import okio.ForwardingSource;
import okio.Source;

public final class WrappedStreamReader extends ForwardingSource {
    public final ResponseBody2 source;

    public WrappedStreamReader(Source inputStreamSource, ResponseBody2 responseBody) {
        super(inputStreamSource);
        this.source = responseBody;
    }

    @Override
    public final void close() throws IOException {
        source.snapshot.close();
        super.close();
    }
}
