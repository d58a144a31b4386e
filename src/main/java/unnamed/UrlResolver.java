package unnamed;

import okhttp3.HttpUrl;

/**
 * okhttp's HttpUrl.Builder parse against a base URL, then build, under the name UriRewriter uses.
 */
public final class UrlResolver {
    private HttpUrl.Builder builder;

    // Like HttpUrl.Builder.parse: a link that cannot be resolved against base is an
    // IllegalArgumentException.
    public void parse(HttpUrl base, String link) {
        // okhttp's newBuilder returns null instead of throwing for a link it cannot resolve.
        builder = base.newBuilder(link);
        if (builder == null) {
            throw new IllegalArgumentException("Invalid URL: " + link);
        }
    }

    public HttpUrl result() {
        // If parse never succeeded, builder is null and this throws NullPointerException.
        return builder.build();
    }
}
