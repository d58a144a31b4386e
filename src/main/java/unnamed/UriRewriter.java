/*
 * Turns one regex match into a quoted URI attribute. Group 1 is trimmed and resolved against the
 * base URL, then UriFormatter formats the result with the callback id and map name.
 */
package unnamed;

import okhttp3.HttpUrl;

import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

public final class UriRewriter implements ActionCallback {
    public final String mapName;
    public final int callbackId;
    public final HttpUrl baseUrl;

    public UriRewriter(String mapName, int i, HttpUrl baseUrl) {
        this.mapName = mapName;
        this.callbackId = i;
        this.baseUrl = baseUrl;
    }

    @Override
    public final Object invoke(Object obj) {
        MatchResult matchResult = (MatchResult) obj;
        StringBuilder sb = new StringBuilder("URI=\"");
        UriFormatter uriFormatter = UriFormatter.INSTANCE;
        // The pattern must have a capturing group 1, or this lookup fails.
        String group = (String) matchResult.getGroupValues().get(1);
        String string = StringsKt.trim((CharSequence) group).toString();
        HttpUrl baseUrl = this.baseUrl;
        HttpUrl baseUrl2 = null;
        UrlResolver resolve;
        try {
            resolve = new UrlResolver();
            resolve.parse(baseUrl, string);
        } catch (IllegalArgumentException e) {
            // A parse failure just leaves the resolver null.
            resolve = null;
        }
        if (resolve != null) {
            baseUrl2 = resolve.result();
        }
        // Falls back to the original untrimmed group text when resolution fails or gives no
        // result.
        sb.append(UriFormatter.formatUri(baseUrl2 != null ? baseUrl2.toString() : group, this.callbackId, this.mapName));
        sb.append('\"');
        return sb.toString();
    }
}
