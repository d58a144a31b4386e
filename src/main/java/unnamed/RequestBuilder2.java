package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * okhttp's Request.Builder, under the name the callers use (the name is shared with the font
 * request of FontRequestLoader).
 */
public final class RequestBuilder2 {
    /**
     * Each wrapper owns one okhttp builder, and the setters return this so that calls can be
     * chained.
     */
    private final Request.Builder request = new Request.Builder();

    public RequestBuilder2() {
    }

    public RequestBuilder2 url(String url) {
        request.url(url);
        return this;
    }

    public RequestBuilder2 header(String name, String value) {
        request.header(name, value);
        return this;
    }

    public RequestBuilder2 method(String method, RequestBody body) {
        request.method(method, body);
        return this;
    }

    public Request build() {
        // This can be called more than once, and each call makes a new Request from the current
        // settings.
        return request.build();
    }

    /**
     * A Cast session's pending task: completes target's task with event, unless it is complete.
     */
    public static void dispatch(TaskCompletionSource target, Object event) {
        // It uses trySetResult, so an event for a task that is already complete is ignored instead
        // of throwing.
        target.trySetResult(event);
    }

    /** The font half: the androidx FontRequest that FontRequestLoader fetches. */
    public androidx.core.provider.FontRequest fontRequest;

    /**
     * The subtitle half (SubtitleEntry on the Kotlin side): a subtitle file with its language,
     * MIME type and label, which the delay dialog shifts (StyleSelectListener kind 7).
     */
    public java.io.File file;
    public String first;
    public String second;
    public String third;

    /**
     * The arguments are stored in order, with language in first, MIME type in second and label in
     * third.
     */
    public RequestBuilder2(java.io.File file, String language, String mimeType, String label) {
        this.file = file;
        this.first = language;
        this.second = mimeType;
        this.third = label;
    }
}
