/*
 * Packs many unrelated small jobs into one Runnable: run switches on a kind byte to decide how to
 * cast target and argument and what to do with them. Callers build an instance with the pair and a
 * code, then hand it to a thread, executor or handler. The largest branches run a local HTTP relay
 * for casting and a device-link HTTP server. The relay forwards only listed upstream URLs and
 * rewrites playlists; the server's accept loop spawns a new instance with code 13 for each socket.
 * Other branches fill the main screen's source form, show splash counts, move focus, adapt the
 * display mode, upload an encrypted device backup or finish a scheduled job. Any throwable
 * escaping a branch is rethrown unchanged through sneakyThrow.
 */
package unnamed;

import android.app.Dialog;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.media3.common.Format;
import androidx.media3.common.audio.AudioManagerCompat;
import androidx.media3.common.util.BackgroundThreadStateHandler;
import androidx.media3.common.util.ConditionVariable;
import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.CodecParameters;
import androidx.media3.exoplayer.analytics.MediaMetricsListener;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;

import com.example.fastplayer.FastPlayerApp;
import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.CategoryItem;
import com.example.fastplayer.models.ContentType;
import com.fastplayer.tv.R;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.common.base.Function;
import com.google.common.base.Functions;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runnable that performs one of several small tasks, selected by {@code kind},
 * on a target object and an argument.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run. Codes 0 to 28 have their own cases, and any other byte value
     * falls to the default branch, which throws.
     */
    public final byte kind;
    /**
     * The object a branch acts on. Its expected class depends on kind, so a wrong pairing fails
     * with ClassCastException only when run executes.
     */
    public final Object target;
    /**
     * Second operand of the branch. Several branches read it as a context, socket, callback or
     * view rather than a plain value.
     */
    public final Object argument;

    /**
     * Note the parameter order: target, then argument, then kind. Nothing is checked here;
     * mismatches surface only inside run.
     */
    public DispatchTask(Object target, Object argument, byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Used by code 21, with a list of SavedSource as target and MainActivity as argument. Only the
     * first entry is read, and CollectionsKt.first throws NoSuchElementException on an empty list.
     * Name and description are filled for both source kinds before the type decides which form is
     * used.
     */
    private final void showSourceInfo() {
        List sources = (List) target;
        MainActivity activity = (MainActivity) argument;
        SavedSource source = (SavedSource) CollectionsKt.first(sources);
        // Each input view is checked for null separately, so a missing field is skipped without
        // stopping the others from being filled.
        TextView nameInput = activity.playlistNameInput;
        if (nameInput != null) {
            nameInput.setText(source.name);
        }
        TextView descriptionInput = activity.descriptionInput;
        if (descriptionInput != null) {
            descriptionInput.setText(source.description);
        }
        // An exact, case-sensitive "M3U" selects the URL form and an M3U connection; any other
        // type, such as "m3u" or "XTREAM", takes the server, user and password path. A null type
        // throws NullPointerException here.
        if (source.type.equals("M3U")) {
            TextView urlInput = activity.m3uUrlInput;
            if (urlInput != null) {
                urlInput.setText(source.url);
            }
            activity.selectSourceType("M3U");
            MainActivity.connectM3u(activity, null, 6);
            // Returning here leaves the server, username and password fields untouched for M3U
            // sources.
            return;
        }
        TextView serverInput = activity.serverInput;
        if (serverInput != null) {
            serverInput.setText(source.server);
        }
        TextView usernameInput = activity.usernameInput;
        if (usernameInput != null) {
            usernameInput.setText(source.username);
        }
        TextView passwordInput = activity.passwordInput;
        if (passwordInput != null) {
            passwordInput.setText(source.password);
        }
        // As in the M3U branch, the source type is selected before the connect call is made.
        activity.selectSourceType("XTREAM");
        MainActivity.connectXtream(activity, true, null, 6);
    }

    /**
     * Used by code 22 with a ConcurrentHashMap keyed by ContentType as target. A missing type
     * counts as 0. For example, a map holding only MOVIE=120 shows 120, 0 and 0, passed in the
     * order movies, series, live.
     */
    private final void showContentCounts() {
        ConcurrentHashMap counts = (ConcurrentHashMap) target;
        MainActivity activity = (MainActivity) argument;
        Integer movies = (Integer) counts.get(ContentType.MOVIE);
        int liveCount = 0;
        int movieCount = movies != null ? movies.intValue() : 0;
        Integer series = (Integer) counts.get(ContentType.SERIES);
        int seriesCount = series != null ? series.intValue() : 0;
        Integer live = (Integer) counts.get(ContentType.LIVE);
        if (live != null) {
            liveCount = live;
        }
        TextView status = activity.splashStatusText;
        if (status != null) {
            // Nothing is shown if the splash status view is absent, but the counts are still read.
            status.setText(activity.getString(R.string.splash_preparing_counts, Integer.valueOf(movieCount),
                    Integer.valueOf(seriesCount), Integer.valueOf(liveCount)));
        }
    }

    private final void showM3uFile() {
        File file = (File) target;
        MainActivity activity = (MainActivity) argument;
        if (file == null) {
            Toasts.show(activity, R.string.m3u_file_invalid, activity, 1);
            return;
        }
        TextView urlInput = activity.m3uUrlInput;
        if (urlInput != null) {
            urlInput.setText("file://" + file.getAbsolutePath());
        }
        EditText nameInput = activity.playlistNameInput;
        Editable text;
        if (nameInput != null) {
            text = nameInput.getText();
        } else {
            text = null;
        }
        // Default the playlist name to the file name when the field is empty
        if (text == null || StringsKt.isBlank(text)) {
            TextView nameView = activity.playlistNameInput;
            if (nameView != null) {
                // substringBeforeLast with the full name as fallback strips only the last
                // extension: "news.tv.m3u" becomes "news.tv", and "playlist" with no dot stays
                // "playlist".
                nameView.setText(StringsKt.substringBeforeLast(file.getName(), ".", file.getName()));
            }
        }
        // After the ready toast, focus moves to the save button so the next confirm press saves.
        Toasts.show(activity, R.string.m3u_file_ready, activity, 1);
        View saveButton = activity.m3uSaveButton;
        if (saveButton != null) {
            saveButton.requestFocus();
        }
    }

    /**
     * Each case either returns or throws, so no branch falls through into the next.
     */
    @Override
    public final void run() {
        // The whole switch sits in one try, so checked exceptions from the socket branches can
        // leave run, which cannot declare them, through sneakyThrow.
        try {
            byte kind = this.kind;
            switch (kind) {
                case 0:
                    // Codes 0, 14, 25 to 28 and the default only throw
                    // UnsupportedOperationException, which reaches whoever runs the task
                    // unchanged.
                    throw new UnsupportedOperationException("AdsMediaSource handles its content timeline inside media3");
                // Hands argument to the media3 Consumer held in target.
                case 1:
                    ((Consumer) target).accept(argument);
                    return;
                case 2: {
                    TaskQueue queue = (TaskQueue) target;
                    Runnable task = (Runnable) argument;
                    // The finally makes the queue schedule its next task even when this one
                    // throws, so one failing task cannot stall it. The error still propagates
                    // afterwards.
                    try {
                        task.run();
                    } finally {
                        queue.scheduleNext();
                    }
                    return;
                }
                // The audio manager is fetched only for its side effect; opening the condition
                // variable then releases any thread waiting on it. If the fetch throws, open is
                // never reached.
                case 3:
                    AudioManagerCompat.getAudioManager((Context) target);
                    ((ConditionVariable) argument).open();
                    return;
                // Codes 4 and 5 forward codec parameter changes and decoder release names to the
                // audio renderer's event dispatcher.
                case 4:
                    ((AudioRendererEventListener.EventDispatcher) target).audioCodecParametersChanged(
                            (CodecParameters) argument);
                    return;
                case 5:
                    ((AudioRendererEventListener.EventDispatcher) target).decoderReleased(
                            (String) argument);
                    return;
                // Queues an asynchronous state update, with the identity function as the first
                // function and the supplied function as the second.
                case 6:
                    ((BackgroundThreadStateHandler) target).updateStateAsync(Functions.identity(), (Function) argument);
                    return;
                case 7: {
                    // Stops the cast relay once it has been idle for two minutes
                    ServerSocket serverSocket = (ServerSocket) target;
                    Context castContext = (Context) argument;
                    // The deadline is checked every 15 s, so the relay stops between 120 and about
                    // 135 s after the last activity. An interrupt ends this watcher without
                    // stopping the relay, and a server socket closed elsewhere ends the loop.
                    while (!serverSocket.isClosed()) {
                        try {
                            Thread.sleep(15000L);
                        } catch (InterruptedException e) {
                            return;
                        }
                        if (System.currentTimeMillis() - CastRelay.lastActivityAt > 120000L) {
                            CastRelay.INSTANCE.stop(castContext);
                            return;
                        }
                    }
                    return;
                }
                case 8: {
                    // Cast relay request: forwards the URL given in "?u=", when the relay handed it out, and streams the answer back
                    Socket client = (Socket) target;
                    ServerSocket serverSocket = (ServerSocket) argument;
                    // The port, together with the local address the client reached, is given to
                    // rewritePlaylist so that rewritten entries point back at this relay.
                    int localPort = serverSocket.getLocalPort();
                    try {
                        // The 30 s read timeout bounds how long a silent client can hold this
                        // thread. No-delay and the 512 KiB send buffer are best effort, and
                        // failures to set them are ignored.
                        client.setSoTimeout(30000);
                        try { client.setTcpNoDelay(true); client.setSendBufferSize(524288); } catch (Exception unused) { /* ignore */ }
                        InputStream raw = client.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(raw, TextCharsets.READ), 8192);
                        // A client that closes before sending a request line gets no reply; the
                        // finally still closes its socket.
                        String requestLine = reader.readLine();
                        if (requestLine == null) return;
                        LinkedHashMap headers = new LinkedHashMap();
                        // The head is read up to the blank line. Names are trimmed and lower-cased
                        // so that later lookups such as "range" match any case, and a repeated
                        // name keeps its last value. Lines with no colon, or starting with one,
                        // are skipped.
                        while (true) {
                            String line = reader.readLine();
                            if (line == null || line.length() == 0) break;
                            int colon = StringsKt.indexOf(line, ':', 0, false);
                            if (colon > 0) {
                                String key = StringsKt.trim((CharSequence) (line.substring(0, colon))).toString().toLowerCase(Locale.ROOT);
                                String value = StringsKt.trim((CharSequence) (line.substring(colon + 1))).toString();
                                headers.put(key, value);
                            }
                        }
                        // Activity is marked before any answer, so even OPTIONS and rejected
                        // requests keep the idle watcher from stopping the relay.
                        CastRelay.lastActivityAt = System.currentTimeMillis();
                        // A line such as "GET /p.ts?u=... HTTP/1.1" splits on spaces into method
                        // and path. A line without a second token ends with no reply.
                        List parts = StringsKt.split(requestLine, new char[]{' '}, false, 0);
                        String method = (String) CollectionsKt.getOrNull(parts, 0);
                        if (method == null) return;
                        String path = (String) CollectionsKt.getOrNull(parts, 1);
                        if (path == null) return;
                        OutputStream out = client.getOutputStream();
                        // Preflight requests get a fixed 204 with permissive CORS headers and
                        // never reach upstream.
                        if (method.equals("OPTIONS")) {
                            byte[] bytes = "HTTP/1.1 204 No Content\r\nAccess-Control-Allow-Origin: *\r\nAccess-Control-Allow-Methods: GET, HEAD, OPTIONS\r\nAccess-Control-Allow-Headers: *\r\nAccess-Control-Expose-Headers: *\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(TextCharsets.WRITE);
                            out.write(bytes);
                            out.flush();
                            return;
                        }
                        String encodedTarget = StringsKt.substringAfter(path, "?u=", "");
                        String targetUrl = URLDecoder.decode(encodedTarget, "UTF-8");
                        if (encodedTarget.length() == 0 || !CastRelay.relayed.contains(targetUrl)) {
                            byte[] notFound = "HTTP/1.1 404 Not Found\r\nAccess-Control-Allow-Origin: *\r\nAccess-Control-Allow-Methods: GET, HEAD, OPTIONS\r\nAccess-Control-Allow-Headers: *\r\nAccess-Control-Expose-Headers: *\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(TextCharsets.WRITE);
                            out.write(notFound);
                            out.flush();
                            return;
                        }
                        OkHttpClient upstreamClient = CastRelay.httpClient;
                        // With no upstream client configured, the connection is closed without a
                        // reply.
                        if (upstreamClient == null) return;
                        System.currentTimeMillis();
                        StringsKt.startsWith(path, "/p.ts", false);
                        // A plain GET without a Range header may be served from a prefetched body.
                        // It waits up to 20 s for that future, and a failure or timeout falls back
                        // to a live upstream fetch. Ranged and HEAD requests always go upstream.
                        if (headers.get("range") == null && method.equals("GET")) {
                            Future future = (Future) CastRelay.prefetched.get(targetUrl);
                            if (future != null) future.isDone();
                            byte[] prefetchedData;
                            if (future != null) {
                                try {
                                    prefetchedData = (byte[]) future.get(20L, TimeUnit.SECONDS);
                                } catch (Exception unused) {
                                    prefetchedData = null;
                                }
                            } else {
                                prefetchedData = null;
                            }
                            if (prefetchedData != null) {
                                System.currentTimeMillis();
                                // Prefetched data is sent with content type video/mp2t and its
                                // exact byte length.
                                String header = "HTTP/1.1 200 OK\r\nAccess-Control-Allow-Origin: *\r\nAccess-Control-Allow-Methods: GET, HEAD, OPTIONS\r\nAccess-Control-Allow-Headers: *\r\nAccess-Control-Expose-Headers: *\r\nContent-Type: video/mp2t\r\nContent-Length: " + prefetchedData.length + "\r\nConnection: close\r\n\r\n";
                                byte[] headerBytes = header.getBytes(TextCharsets.WRITE);
                                out.write(headerBytes);
                                out.write(prefetchedData);
                                out.flush();
                                return;
                            }
                        }
                        // The address the client connected to is what rewritten playlist entries
                        // will use. If it is null, the request ends with no reply.
                        String localAddress = client.getLocalAddress().getHostAddress();
                        if (localAddress == null) return;
                        // For /p.m3u8 requests, a redirect target remembered from an earlier
                        // success is requested directly in place of the original URL.
                        boolean isPlaylistPath = StringsKt.startsWith(path, "/p.m3u8", false);
                        String redirectedUrl = isPlaylistPath ? (String) CastRelay.redirects.get(targetUrl) : null;
                        String requestUrl = redirectedUrl == null ? targetUrl : redirectedUrl;
                        Response response = CastRelay.openUpstream(headers, upstreamClient, method, requestUrl);
                        // A remembered redirect that no longer works is dropped and the original URL retried
                        if (redirectedUrl != null && !response.isSuccessful()) {
                            response.close();
                            CastRelay.redirects.remove(targetUrl);
                            response = CastRelay.openUpstream(headers, upstreamClient, method, targetUrl);
                        }
                        // After a successful playlist fetch, the URL OkHttp ended at after
                        // following redirects is stored when it differs from the requested one and
                        // from the stored value.
                        if (isPlaylistPath && response.isSuccessful()) {
                            String finalUrl = response.request().url().toString();
                            if (!finalUrl.equals(targetUrl) && !Intrinsics.areEqual(CastRelay.redirects.get(targetUrl), finalUrl)) {
                                CastRelay.redirects.put(targetUrl, finalUrl);
                                String finalHost = response.request().url().host();
                            }
                        }
                        // If writing fails, closeFinally closes the upstream response and the
                        // original error is rethrown; on success, the response is closed after
                        // this block.
                        try {
                            ResponseBody body = response.body();
                            String contentType = response.header("Content-Type");
                            if (contentType == null) contentType = "";
                            boolean isPlaylist = StringsKt.contains(contentType, "mpegurl", true)
                                    || StringsKt.endsWith(StringsKt.substringBefore(targetUrl, "?", targetUrl).toLowerCase(Locale.ROOT), ".m3u8", false);
                            if (!response.isSuccessful() && !CastRelay.diagnosticLogged) {
                                CastRelay.diagnosticLogged = true;
                            }
                            // Playlists are read fully into memory so they can be rewritten. Only
                            // text whose trimmed start is #EXTM3U is rewritten; anything else is
                            // passed on unchanged.
                            if (isPlaylist && body != null) {
                                String playlist = body.string();
                                if (!CastRelay.diagnosticLogged) {
                                    CastRelay.diagnosticLogged = true;
                                    StringsKt.startsWith(StringsKt.trimStart((CharSequence) playlist).toString(), "#EXTM3U", false);
                                }
                                // Playlist entries are rewritten to go through this relay as well
                                String served = StringsKt.startsWith(StringsKt.trimStart((CharSequence) playlist).toString(), "#EXTM3U", false) ? CastRelay.rewritePlaylist(playlist, response.request().url(), localAddress, localPort) : playlist;
                                // Content-Length is taken from the served bytes, because rewriting
                                // changes the size of the body.
                                byte[] playlistBytes = served.getBytes(TextCharsets.WRITE);
                                byte[] headerText = ("HTTP/1.1 " + response.code() + " OK\r\nAccess-Control-Allow-Origin: *\r\nAccess-Control-Allow-Methods: GET, HEAD, OPTIONS\r\nAccess-Control-Allow-Headers: *\r\nAccess-Control-Expose-Headers: *\r\nContent-Type: application/vnd.apple.mpegurl\r\nCache-Control: no-cache\r\nContent-Length: " + playlistBytes.length + "\r\nConnection: close\r\n\r\n").getBytes(TextCharsets.WRITE);
                                out.write(headerText);
                                // HEAD gets the same headers, including the length, but no body.
                                if (!method.equals("HEAD")) out.write(playlistBytes);
                                out.flush();
                            } else {
                                StringsKt.isBlank(contentType);
                                response.header("Content-Length");
                                // A missing or octet-stream type, matched in any case, is sent as
                                // video/mp2t. Other types, such as audio/aac, pass through
                                // unchanged.
                                boolean useTransportType = StringsKt.isBlank(contentType) || StringsKt.contains(contentType, "octet-stream", true);
                                if (useTransportType) contentType = "video/mp2t";
                                StringBuilder sb = new StringBuilder("HTTP/1.1 " + response.code() + " OK\r\n");
                                sb.append("Access-Control-Allow-Origin: *\r\nAccess-Control-Allow-Methods: GET, HEAD, OPTIONS\r\nAccess-Control-Allow-Headers: *\r\nAccess-Control-Expose-Headers: *\r\n");
                                sb.append("Content-Type: " + contentType + "\r\n");
                                // Length, range and accept-ranges headers are copied only when
                                // upstream sent them, so answers to Range requests keep their byte
                                // ranges.
                                String contentLength = response.header("Content-Length");
                                if (contentLength != null) sb.append("Content-Length: " + contentLength + "\r\n");
                                String contentRange = response.header("Content-Range");
                                if (contentRange != null) sb.append("Content-Range: " + contentRange + "\r\n");
                                String acceptRanges = response.header("Accept-Ranges");
                                if (acceptRanges != null) sb.append("Accept-Ranges: " + acceptRanges + "\r\n");
                                sb.append("Connection: close\r\n\r\n");
                                byte[] headerBytes = sb.toString().getBytes(TextCharsets.WRITE);
                                out.write(headerBytes);
                                // The body is copied in 32 KiB chunks until end of stream. Each
                                // write refreshes lastActivityAt, so a long stream keeps the idle
                                // watcher from stopping the relay.
                                if (!method.equals("HEAD") && body != null) {
                                    InputStream stream = body.source().inputStream();
                                    byte[] buffer = new byte[32768];
                                    while (true) {
                                        int read = stream.read(buffer);
                                        if (read < 0) break;
                                        out.write(buffer, 0, read);
                                        CastRelay.lastActivityAt = System.currentTimeMillis();
                                    }
                                }
                                out.flush();
                            }
                        } catch (Throwable bodyError) {
                            CloseableKt.closeFinally(response, bodyError);
                            throw bodyError;
                        }
                        response.close();
                        return;
                    } catch (Exception relayError) {
                        // Any exception in this request is logged under the CastRelay tag and not
                        // rethrown, so it ends only this request.
                        Log.w("CastRelay", "Requete relais interrompue : " + relayError.getMessage());
                        StringBuilder append = new StringBuilder().append(relayError.getClass().getSimpleName()).append(' ');
                        String message = relayError.getMessage();
                        if (message == null) message = "";
                        StringsKt.take(append.append(message).toString(), 60);
                        return;
                    } finally {
                        // The client socket is closed on every path, including the early returns,
                        // and close errors are ignored.
                        try { client.close(); } catch (Exception unused) { /* ignore */ }
                    }
                }
                case 9: {
                    // Applies a focus-driven category selection. pendingSelection is cleared on
                    // every run, before any early return.
                    ChannelAdapter channelAdapter = (ChannelAdapter) target;
                    CategoryViewHolder holder = (CategoryViewHolder) argument;
                    channelAdapter.pendingSelection = null;
                    int position = holder.getAdapterPosition();
                    // Nothing changes when the holder is unbound (position -1), when its item view
                    // lacks focus, or when the row is already selected.
                    if (position == -1 || !holder.itemView.hasFocus() || position == channelAdapter.selectedPosition) return;
                    CategoryItem categoryItem = (CategoryItem) CollectionsKt.getOrNull(channelAdapter.items, position);
                    // Selection moves only when the handler returns true for the item. Then both
                    // the old and new rows are notified with the "sel" payload; moving from row 2
                    // to row 5, for example, notifies rows 2 and 5.
                    if (categoryItem != null && ((Boolean) channelAdapter.selectionHandler.invoke(categoryItem)).booleanValue()) {
                        int previous = channelAdapter.selectedPosition;
                        channelAdapter.selectedPosition = position;
                        channelAdapter.notifyItemChanged(previous, "sel");
                        channelAdapter.notifyItemChanged(position, "sel");
                        return;
                    }
                    return;
                }
                // Codes 10 and 11 pass a JSON array or an Integer to the ActionCallback held in
                // target.
                case 10:
                    ((ActionCallback) target).invoke((JSONArray) argument);
                    return;
                case 11:
                    ((ActionCallback) target).invoke((Integer) argument);
                    return;
                case 12: {
                    // Accepts device-link connections while the server is running
                    ContentFilter contentFilter = (ContentFilter) target;
                    ServerSocket serverSocket = (ServerSocket) argument;
                    // Each accepted socket goes to the executor as a code 13 task, so handling one
                    // client never blocks the next accept. Accept errors are logged only while the
                    // running flag is still set.
                    while (contentFilter.running) {
                        try {
                            Socket accept = serverSocket.accept();
                            contentFilter.executor.execute(new DispatchTask(contentFilter, accept, (byte) 13));
                        } catch (Exception acceptError) {
                            if (contentFilter.running) {
                                Log.w("DeviceLink", "Connexion entrante : " + acceptError.getMessage());
                            }
                        }
                    }
                    return;
                }
                case 13: {
                    // Handles one device-link HTTP request
                    ContentFilter linkServer = (ContentFilter) target;
                    Socket socket = (Socket) argument;
                    try {
                        // Each read on this socket may block for at most 140 s before timing out.
                        socket.setSoTimeout(140000);
                        // Breaking out of this labelled block skips straight to closing the
                        // socket, with no reply sent.
                        request:
                        try {
                            InputStream input = socket.getInputStream();
                            // readHead yields the request head, or null, in which case no reply is
                            // sent.
                            String head = ContentFilter.readHead(input);
                            if (head == null) break request;
                            List lines = StringsKt.split(head, new String[]{"\r\n"}, false, 0);
                            List requestParts = StringsKt.split((CharSequence) lines.get(0), new String[]{" "}, false, 0);
                            // A request line with fewer than two tokens also ends silently. The
                            // query is cut from the path, so "/playlists?x=1" routes as
                            // "/playlists".
                            if (requestParts.size() < 2) break request;
                            String method = (String) requestParts.get(0);
                            String path = StringsKt.substringBefore((String) requestParts.get(1), '?', (String) requestParts.get(1));
                            HashMap headers = new HashMap();
                            Iterator headerLines = CollectionsKt.drop(lines, 1).iterator();
                            while (headerLines.hasNext()) {
                                String line = (String) headerLines.next();
                                int colon = StringsKt.indexOf(line, ':', 0, false);
                                if (colon > 0) {
                                    headers.put(StringsKt.trim((CharSequence) (line.substring(0, colon))).toString().toLowerCase(Locale.ROOT), StringsKt.trim((CharSequence) (line.substring(colon + 1))).toString());
                                }
                            }
                            // Content-Length is parsed as an int and clamped to the range 0 to 2
                            // MiB. A missing or non-numeric value means no body, and a negative
                            // value counts as 0. For example, "5000000" reads at most 2097152
                            // bytes.
                            String lengthHeader = (String) headers.get("content-length");
                            Integer declaredLength = StringsKt.toIntOrNull(lengthHeader == null ? "0" : lengthHeader);
                            int length = declaredLength != null ? RangesKt.coerceIn(declaredLength.intValue(), 0, 2097152) : 0;
                            String requestBody = "";
                            if (length > 0) {
                                byte[] bodyBytes = new byte[length];
                                int received = 0;
                                // Reads until the clamped length or end of stream. A short body is
                                // kept as received and then decoded as UTF-8.
                                while (true) {
                                    if (received >= length) break;
                                    int read = input.read(bodyBytes, received, length - received);
                                    if (read < 0) break;
                                    received += read;
                                }
                                byte[] receivedBytes = Arrays.copyOf(bodyBytes, received);
                                requestBody = new String(receivedBytes, StandardCharsets.UTF_8);
                            }
                            // POST /link needs no x-link header, and handleLink writes its own
                            // reply. The playlist and unlink routes require isAuthorized on
                            // x-link; when that fails, /playlists or /unlink with any method gets
                            // 403, and every other path gets 404.
                            if (Intrinsics.areEqual(method, "POST") && path.equals("/link")) {
                                linkServer.handleLink(socket, requestBody);
                            } else if (Intrinsics.areEqual(method, "GET") && path.equals("/playlists") && linkServer.isAuthorized((String) headers.get("x-link"))) {
                                String playlists = ((JSONArray) linkServer.playlistsProvider.invoke()).toString();
                                ContentFilter.sendJson(socket, 200, playlists);
                            } else if (Intrinsics.areEqual(method, "POST") && path.equals("/playlists") && linkServer.isAuthorized((String) headers.get("x-link"))) {
                                // The importer receives the parsed body and reports how many
                                // entries it added, returned as {"added": n}. A body that is not a
                                // JSON array throws and ends in the 400 reply.
                                int intValue = ((Number) linkServer.playlistImporter.invoke(new JSONArray(requestBody))).intValue();
                                JSONObject json = new JSONObject().put("added", intValue);
                                String result = json.toString();
                                ContentFilter.sendJson(socket, 200, result);
                            } else if (Intrinsics.areEqual(method, "POST") && path.equals("/unlink") && linkServer.isAuthorized((String) headers.get("x-link"))) {
                                Object link = headers.get("x-link");
                                // The unlinked id is the x-link value before its first colon, or
                                // the whole value if there is no colon; for example, "abc:tok"
                                // unlinks "abc".
                                linkServer.unlink(StringsKt.substringBefore((String) link, ':', (String) link));
                                ContentFilter.sendJson(socket, 200, "{\"ok\":true}");
                            } else if (path.equals("/playlists") || path.equals("/unlink")) {
                                ContentFilter.sendJson(socket, 403, "{\"error\":\"non autorise\"}");
                            } else {
                                ContentFilter.sendJson(socket, 404, "{}");
                            }
                        } catch (Exception requestError) {
                            // Any failure while parsing or routing is logged and answered with
                            // 400. If even that write fails, it is ignored.
                            Log.w("DeviceLink", "Requete refusee : " + requestError.getMessage());
                            try {
                                ContentFilter.sendJson(socket, 400, "{}");
                            } catch (Exception unused) {
                            }
                        }
                    } catch (Throwable failure) {
                        // A throwable escaping the handling above closes the socket and is
                        // rethrown; on the normal path, the socket is closed after the reply.
                        CloseableKt.closeFinally(socket, failure);
                        throw failure;
                    }
                    socket.close();
                    return;
                }
                case 14:
                    throw new UnsupportedOperationException("DownloadHelper reports its preparation error inside media3");
                // Tells the download helper's callback that preparation finished, passing the
                // helper from target and false.
                case 15:
                    ((DownloadHelper.Callback) argument).onPrepared((DownloadHelper) target, false);
                    return;
                case 16: {
                    FastPlayerApp app = (FastPlayerApp) target;
                    // The pending crash file in the app's files directory is deleted only when
                    // postCrashReport returns true; on failure, it stays in place.
                    if (FastPlayerApp.postCrashReport((String) argument)) {
                        new File(app.getFilesDir(), "crash_pending.json").delete();
                    }
                    return;
                }
                case 17: {
                    JobService jobService = (JobInfoSchedulerService) target;
                    JobParameters jobParameters = (JobParameters) argument;
                    // Tells JobScheduler the job is done; false asks that it not be rescheduled.
                    jobService.jobFinished(jobParameters, false);
                    return;
                }
                case 18: {
                    MainActivity mainActivity = (MainActivity) target;
                    EditText editText = (EditText) argument;
                    Object systemService = mainActivity.getSystemService("input_method");
                    // Any service result that is not an InputMethodManager is treated as absent,
                    // and no keyboard is requested. The flag 1 passed below is SHOW_IMPLICIT.
                    InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
                    if (inputMethodManager != null) {
                        inputMethodManager.showSoftInput(editText, 1);
                        return;
                    }
                    return;
                }
                case 19: {
                    Dialog dialog = (AppCompatDialog) target;
                    View button = (Button) argument;
                    // The button is focused only while the dialog is still showing, so a run after
                    // dismissal does nothing.
                    if (dialog.isShowing()) {
                        button.requestFocus();
                        return;
                    }
                    return;
                }
                case 20: {
                    Context context = (Context) target;
                    MainActivity activity = (MainActivity) argument;
                    String appTag = activity.backupAppTag;
                    try {
                        // The backup bytes are encrypted with the device key. The id is sha256Hex
                        // over the app tag, the kind "device" and the same key, and the request is
                        // marked as a save.
                        byte[] deviceData = BackupManager.backup(context, appTag);
                        JSONObject backup = new JSONObject();
                        backup.put("action", "save");
                        backup.put("kind", "device");
                        backup.put("id", BackupManager.sha256Hex(appTag, "device", activity.deviceKey()));
                        backup.put("data", BackupManager.encrypt(activity.deviceKey(), deviceData));
                        activity.uploadBackup(backup);
                        return;
                    } catch (Exception backupError) {
                        Log.w("FastPlayer", "Sauvegarde automatique impossible", backupError);
                        return;
                    }
                }
                // Codes 21 to 23 delegate to the helper methods above, each reading target and
                // argument itself.
                case 21:
                    showSourceInfo();
                    return;
                case 22:
                    showContentCounts();
                    return;
                case 23:
                    showM3uFile();
                    return;
                case 24: {
                    MainActivity mainActivity = (MainActivity) target;
                    Format format = (Format) argument;
                    Handler handler = mainActivity.networkHandler;
                    // Any queued listDecoration callback is cancelled first, so this branch leaves
                    // at most one queued.
                    handler.removeCallbacks(mainActivity.listDecoration);
                    float frameRate = format.frameRate;
                    // A positive frame rate adapts the display mode immediately. Zero or Format's
                    // unset value of -1 instead resets activeRequests to -1 and posts
                    // listDecoration again after 3 s.
                    if (frameRate > 0.0f) {
                        mainActivity.adaptDisplayMode(frameRate);
                        return;
                    } else {
                        mainActivity.activeRequests = -1;
                        handler.postDelayed(mainActivity.listDecoration, 3000L);
                        return;
                    }
                }
                case 25:
                    throw new UnsupportedOperationException("MediaCodecRenderer reads its source inside media3");
                case 26:
                    throw new UnsupportedOperationException("MediaMetricsListener reports to its playback session inside media3");
                case 27:
                    throw new UnsupportedOperationException("MediaMetricsListener reports to its playback session inside media3");
                case 28:
                    throw new UnsupportedOperationException("MediaMetricsListener reports to its playback session inside media3");
                default:
                    throw new UnsupportedOperationException("MediaMetricsListener reports to its playback session inside media3");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so a checked exception such as IOException escapes
        // with its own type. The RuntimeException return type exists only so that callers can
        // write throw.
        throw (T) thrown;
    }
}
