package unnamed;

import java.io.IOException;

/**
 * Stream wrapper that also closes the underlying response.
 */
public final class WrappedStreamReader extends FilterStream {
    public final ResponseBody2 source;

    public WrappedStreamReader(InputStreamSource inputStreamSource, ResponseBody2 responseBody) {
        super(inputStreamSource);
        this.source = responseBody;
    }

    @Override
    public final void close() throws IOException {
        // The response is closed before the wrapped stream.
        source.response.close();
        super.close();
    }
}
