/*
 * Coroutine body that runs one of several background jobs for MainActivity, chosen by actionIndex.
 * The jobs are: deleting a saved list, recording the host of an M3U or XTREAM source, loading
 * cached categories, resolving an address by following HTTP redirects, activating a license key,
 * requesting a token for a playlist page, or putting text in a TextView. create() copies the job
 * with a new Continuation, and invoke() makes such a copy and runs invokeSuspend at once. Indices
 * 6 and 9 pass their result back through invoke; the others return Unit. Results meant for the
 * user are posted with runOnUiThread.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;
import android.widget.TextView;

import com.example.fastplayer.MainActivity;
import com.fastplayer.tv.R;

import java.net.URI;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class MainActivityBackgroundJob extends SuspendLambda implements Function2 {
    public final MainActivity activity;
    /**
     * Branch selector used by create, invoke and invokeSuspend; 0 to 11 have their own branches
     * and any other value runs the default branch.
     */
    public final byte actionIndex;
    /**
     * Its meaning depends on the branch: the argument to deleteSavedList or loadCategoriesCache, a
     * source address, a stream address to resolve, a license key, a value handed to
     * ActionRunnable, or text to display.
     */
    public final String input;

    /**
     * Main constructor; create() calls it so that each copy keeps the same activity, input and
     * index with the given Continuation.
     */
    public MainActivityBackgroundJob(MainActivity mainActivity, String str, Continuation continuation, byte actionIndex) {
        super(continuation);
        this.actionIndex = actionIndex;
        this.activity = mainActivity;
        this.input = str;
    }

    /**
     * For Kotlin callers that run the body at once with execute().
     */
    public MainActivityBackgroundJob(MainActivity mainActivity, String str, byte actionIndex) {
        this(mainActivity, str, null, actionIndex);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        byte b = this.actionIndex;
        String str = this.input;
        MainActivity mainActivity = this.activity;
        switch (b) {
            case 0:
                return new MainActivityBackgroundJob(mainActivity, str, continuation, (byte) 0);
            case 1:
                return new MainActivityBackgroundJob(mainActivity, str, continuation, (byte) 1);
            case 2:
                return new MainActivityBackgroundJob(mainActivity, str, continuation, (byte) 2);
            case 3:
                return new MainActivityBackgroundJob(mainActivity, str, continuation, (byte) 3);
            case 4:
                return new MainActivityBackgroundJob(mainActivity, str, continuation, (byte) 4);
            case 5:
                return new MainActivityBackgroundJob(mainActivity, str, continuation, (byte) 5);
            case 6:
                return new MainActivityBackgroundJob(mainActivity, str, continuation, (byte) 6);
            case 7:
                return new MainActivityBackgroundJob(mainActivity, str, continuation, (byte) 7);
            case 8:
                return new MainActivityBackgroundJob(mainActivity, str, continuation, (byte) 8);
            case 9:
                return new MainActivityBackgroundJob(mainActivity, str, continuation, (byte) 9);
            case 10:
                return new MainActivityBackgroundJob(mainActivity, str, continuation, (byte) 10);
            case 11:
                return new MainActivityBackgroundJob(mainActivity, str, continuation, (byte) 11);
            // Any other index, such as 13 or -1, becomes 12, which invokeSuspend also handles in
            // its default branch.
            default:
                return new MainActivityBackgroundJob(mainActivity, str, continuation, (byte) 12);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.actionIndex;
        Continuation continuation = (Continuation) obj2;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        switch (b) {
            case 0: {
                MainActivityBackgroundJob action = (MainActivityBackgroundJob) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                // The result is dropped and Unit is returned, so callers of these indices get no
                // value back.
                action.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                MainActivityBackgroundJob action = (MainActivityBackgroundJob) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                action.invokeSuspend(unit);
                return unit;
            }
            case 2: {
                MainActivityBackgroundJob action = (MainActivityBackgroundJob) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                action.invokeSuspend(unit);
                return unit;
            }
            case 3: {
                MainActivityBackgroundJob action = (MainActivityBackgroundJob) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                action.invokeSuspend(unit);
                return unit;
            }
            case 4: {
                MainActivityBackgroundJob action = (MainActivityBackgroundJob) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                action.invokeSuspend(unit);
                return unit;
            }
            case 5: {
                MainActivityBackgroundJob action = (MainActivityBackgroundJob) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                action.invokeSuspend(unit);
                return unit;
            }
            case 6:
                // Returns loadCategoriesCache's result to the caller.
                return ((MainActivityBackgroundJob) create(continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
            case 7: {
                MainActivityBackgroundJob action = (MainActivityBackgroundJob) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                action.invokeSuspend(unit);
                return unit;
            }
            case 8: {
                MainActivityBackgroundJob action = (MainActivityBackgroundJob) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                action.invokeSuspend(unit);
                return unit;
            }
            case 9:
                // Returns the resolved address, or the original one on failure.
                return ((MainActivityBackgroundJob) create(continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
            case 10: {
                MainActivityBackgroundJob action = (MainActivityBackgroundJob) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                action.invokeSuspend(unit);
                return unit;
            }
            case 11: {
                MainActivityBackgroundJob action = (MainActivityBackgroundJob) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                action.invokeSuspend(unit);
                return unit;
            }
            default: {
                MainActivityBackgroundJob action = (MainActivityBackgroundJob) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                action.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        byte b = this.actionIndex;
        String str = this.input;
        MainActivity mainActivity = this.activity;
        switch (b) {
            case 0:
                // Rethrows if the value resumed with is a failed Result; every branch does this
                // first.
                ResultKt.throwOnFailure(obj);
                try {
                    // Any exception from the delete is swallowed; indices 0 to 3 all run this same
                    // body.
                    mainActivity.getCatalog().deleteSavedList(str);
                } catch (Exception ignored) {
                }
                break;
            case 1:
                ResultKt.throwOnFailure(obj);
                try {
                    mainActivity.getCatalog().deleteSavedList(str);
                } catch (Exception ignored) {
                }
                break;
            case 2:
                ResultKt.throwOnFailure(obj);
                try {
                    mainActivity.getCatalog().deleteSavedList(str);
                } catch (Exception ignored) {
                }
                break;
            case 3:
                ResultKt.throwOnFailure(obj);
                try {
                    mainActivity.getCatalog().deleteSavedList(str);
                } catch (Exception ignored) {
                }
                break;
            case 4: {
                ResultKt.throwOnFailure(obj);
                LicensePrefs licensePrefs = mainActivity.getServiceClient();
                String host;
                try {
                    // A relative path such as list.m3u has no host, so getHost returns null and an
                    // empty host is recorded. A string with illegal characters throws
                    // URISyntaxException, which also maps to an empty host.
                    host = new URI(str).getHost();
                    if (host == null) {
                        host = "";
                    }
                } catch (Exception ignored) {
                    host = "";
                }
                // Cases 4 and 5 differ only in the source-type label recorded with the host.
                licensePrefs.recordSource("M3U", host);
                break;
            }
            case 5: {
                ResultKt.throwOnFailure(obj);
                LicensePrefs licensePrefs = mainActivity.getServiceClient();
                String host;
                try {
                    host = new URI(str).getHost();
                    if (host == null) {
                        host = "";
                    }
                } catch (Exception ignored) {
                    host = "";
                }
                licensePrefs.recordSource("XTREAM", host);
                break;
            }
            case 6: {
                ResultKt.throwOnFailure(obj);
                try {
                    // Opening the readable database first is best effort; a failure is ignored and
                    // the cache load still runs.
                    mainActivity.getCatalog().getReadableDatabase();
                } catch (Exception ignored) {
                }
                return mainActivity.loadCategoriesCache(str);
            }
            case 7:
                ResultKt.throwOnFailure(obj);
                try {
                    mainActivity.getCatalog().deleteSavedList(str);
                } catch (Exception e) {
                    // Same as indices 0 to 3, except that a failed delete is logged as a warning.
                    Log.w("FastPlayer", "Nettoyage de la liste enregistree impossible", e);
                }
                break;
            case 8:
                ResultKt.throwOnFailure(obj);
                try {
                    mainActivity.getCatalog().deleteSavedList(str);
                } catch (Exception e) {
                    Log.w("FastPlayer", "Nettoyage de la liste enregistree impossible", e);
                }
                break;
            case 9: {
                ResultKt.throwOnFailure(obj);
                try {
                    // An OkHttp newBuilder copy shares the stream client's connection pool and
                    // dispatcher but can change its redirect settings without affecting that
                    // client.
                    OkHttpClient.Builder builder = (mainActivity.streamHttpClient.getValue()).newBuilder();
                    // redirects are followed by hand below, at most 6 hops
                    builder.followRedirects(false);
                    // Both settings are off so that 3xx responses reach this loop and their
                    // Location header can be inspected.
                    builder.followSslRedirects(false);
                    OkHttpClient httpClient = builder.build();
                    String rawLocation = str;
                    int redirectCount = 0;
                    // Example: a 302 to /b resolves against the request host and redirectCount
                    // becomes 1; a 200 for that address then ends the loop and returns it. After
                    // six redirects the loop stops and returns the sixth target without requesting
                    // it.
                    while (redirectCount < 6) {
                        RequestBuilder2 requestBuilder = new RequestBuilder2();
                        requestBuilder.url(rawLocation);
                        requestBuilder.header("User-Agent", "VLC/3.0.18");
                        requestBuilder.header("Accept", "*/*");
                        Request httpRequest = requestBuilder.build();
                        // This is a blocking call; a network failure throws to the outer catch,
                        // which returns the original input.
                        Response response = httpClient.newCall(httpRequest).execute();
                        String nextLocation;
                        try {
                            String location = response.header("Location");
                            int code = response.code();
                            // A 3xx without a usable Location, or any non-3xx code, ends the loop
                            // at the current address.
                            if (300 <= code && code < 400 && location != null && !StringsKt.isBlank(location)) {
                                HttpUrl baseUrl = response.request().url();
                                HttpUrl.Builder urlBuilder;
                                try {
                                    // A relative Location resolves against the URL that was
                                    // actually requested; one that cannot be resolved yields null
                                    // and stops the loop at the current address.
                                    urlBuilder = baseUrl.newBuilder(location);
                                } catch (IllegalArgumentException ignored) {
                                    urlBuilder = null;
                                }
                                HttpUrl resolved = urlBuilder != null ? urlBuilder.build() : null;
                                nextLocation = resolved != null ? resolved.toString() : null;
                            } else {
                                nextLocation = null;
                            }
                        } catch (Throwable th) {
                            // Closes the response while keeping the first exception, then rethrows
                            // it.
                            CloseableKt.closeFinally(response, th);
                            throw th;
                        }
                        // Each response is closed before the next hop so that its connection is
                        // released.
                        response.close();
                        if (nextLocation == null) {
                            break;
                        }
                        redirectCount++;
                        rawLocation = nextLocation;
                    }
                    // Logs only the redirect count and the final host, not the full address.
                    Log.d("FastPlayer", "Lecteur externe : " + redirectCount + " redirection(s), hote final = " + Uri.parse(rawLocation).getHost());
                    return rawLocation;
                } catch (Exception e) {
                    Log.w("FastPlayer", "Lecteur externe : resolution de l'adresse impossible, adresse d'origine utilisee", e);
                    // Any failure during resolution falls back to the unresolved input.
                    return str;
                }
            }
            case 10: {
                // This branch returns Unit on every path, including the empty-key and failure
                // paths.
                Unit unit = Unit.INSTANCE;
                ResultKt.throwOnFailure(obj);
                LicensePrefs licensePrefs = mainActivity.getServiceClient();
                // Example: "  ABC " is sent as "ABC"; a key made only of spaces takes the empty
                // branch and sends nothing.
                String string = StringsKt.trim((CharSequence) str).toString();
                if (string.length() == 0) {
                    // LicenseMessageTask receives the text and a success flag, which is false here
                    // because nothing was activated.
                    mainActivity.runOnUiThread(new LicenseMessageTask(mainActivity, "Veuillez entrer une cl\u00e9 de licence.", false));
                } else {
                    try {
                        JSONObject requestJson = new JSONObject();
                        requestJson.put("device_id", licensePrefs.getDeviceId());
                        requestJson.put("license_key", string);
                        // device_id, license_key and sig make up the request body; sig comes from
                        // licensePrefs.signature.
                        requestJson.put("sig", (String) licensePrefs.signature.getValue());
                        String requestText = requestJson.toString();
                        MediaType mimeType = null;
                        try {
                            // MediaType.get throws on a malformed type; a null type is then passed
                            // to RequestBody.create.
                            mimeType = MediaType.get("application/json");
                        } catch (IllegalArgumentException ignored) {
                        }
                        RequestBody requestBody = RequestBody.create(requestText, mimeType);
                        RequestBuilder2 requestBuilder = new RequestBuilder2();
                        // The endpoint is the configured base URL plus a fixed license path.
                        requestBuilder.url(ServerConfig.baseUrl().concat("/fastplayer_license").concat("/activate.php"));
                        requestBuilder.method("POST", requestBody);
                        // The request goes through licensePrefs.execute, not the stream client.
                        Response response = licensePrefs.execute(requestBuilder.build());
                        try {
                            ResponseBody responseBody = response.body();
                            String responseText = responseBody != null ? responseBody.string() : "";
                            JSONObject result;
                            try {
                                // A body that is not JSON becomes an empty object, so success
                                // reads false and the default message is used.
                                result = new JSONObject(responseText);
                            } catch (Exception ignored) {
                                result = new JSONObject();
                            }
                            boolean success = result.optBoolean("success", false);
                            // A message from the server wins; otherwise the default text matches
                            // the success flag.
                            String message = result.optString("message", success ? "Licence activ\u00e9e avec succ\u00e8s !" : "Cl\u00e9 de licence invalide.");
                            if (success) {
                                // Only a success stores the status, key and check time; apply()
                                // writes them asynchronously.
                                licensePrefs.prefs.edit().putString("status", "valid").putString("license_key", string).putLong("last_check_ms", System.currentTimeMillis()).apply();
                            }
                            mainActivity.runOnUiThread(new LicenseMessageTask(mainActivity, message, success));
                        } catch (Throwable th) {
                            CloseableKt.closeFinally(response, th);
                            throw th;
                        }
                        // Closed here on the normal path; the catch above closes it on error.
                        response.close();
                        return unit;
                    } catch (Exception ignored) {
                        // Any exception while building, sending or reading the request reports a
                        // connection failure to the user.
                        mainActivity.runOnUiThread(new LicenseMessageTask(mainActivity, "Impossible de contacter le serveur. V\u00e9rifiez votre connexion internet.", false));
                    }
                }
                return unit;
            }
            case 11: {
                Unit unit = Unit.INSTANCE;
                ResultKt.throwOnFailure(obj);
                LicensePrefs licensePrefs = mainActivity.getServiceClient();
                // A null or empty stored password skips the network call, and ActionRunnable is
                // given a null address.
                String key = licensePrefs.getPassword();
                if (key == null || key.length() == 0) {
                    mainActivity.runOnUiThread(new ActionRunnable(null, str, mainActivity, (byte) 13));
                } else {
                    try {
                        JSONObject requestJson = new JSONObject();
                        requestJson.put("device_id", licensePrefs.getDeviceId());
                        requestJson.put("password", key);
                        String requestText = requestJson.toString();
                        MediaType mimeType = null;
                        try {
                            mimeType = MediaType.get("application/json");
                        } catch (IllegalArgumentException ignored) {
                        }
                        RequestBody requestBody = RequestBody.create(requestText, mimeType);
                        RequestBuilder2 requestBuilder = new RequestBuilder2();
                        requestBuilder.url(ServerConfig.baseUrl().concat("/fastplayer_license").concat("/remote_token.php"));
                        requestBuilder.method("POST", requestBody);
                        Response response = licensePrefs.execute(requestBuilder.build());
                        try {
                            ResponseBody responseBody = response.body();
                            // Unlike the activation branch, a non-JSON body throws here and ends
                            // in the outer catch, which gives the same null-address result.
                            JSONObject result = new JSONObject(responseBody != null ? responseBody.string() : "");
                            String token = result.optString("token", "");
                            boolean success = result.optBoolean("success", false);
                            // A true success flag and a non-empty token are both required to build
                            // the address.
                            if (success && token.length() > 0) {
                                // The address carries the token and the language from
                                // LicensePrefs.getLanguage() as query values.
                                String manageUrl = ServerConfig.baseUrl().concat("/fastplayer_license") + "/manage_playlist.php?t=" + token + "&lang=" + LicensePrefs.getLanguage();
                                mainActivity.runOnUiThread(new ActionRunnable(manageUrl, str, mainActivity, (byte) 13));
                            } else {
                                mainActivity.runOnUiThread(new ActionRunnable(null, str, mainActivity, (byte) 13));
                            }
                        } catch (Throwable th) {
                            CloseableKt.closeFinally(response, th);
                            throw th;
                        }
                        response.close();
                        return unit;
                    } catch (Exception e) {
                        // Only the exception message is logged, without the stack trace.
                        Log.w("LicenseManager", "Jeton de connexion automatique indisponible : " + e.getMessage());
                        mainActivity.runOnUiThread(new ActionRunnable(null, str, mainActivity, (byte) 13));
                    }
                }
                return unit;
            }
            default: {
                ResultKt.throwOnFailure(obj);
                // If the view is missing, the text is not shown and no error is raised.
                TextView textView = (TextView) mainActivity.findViewById(R.id.tv_studio_date);
                if (textView != null) {
                    textView.setText(str);
                }
                break;
            }
        }
        // Branches that break out of the switch reach here and return Unit.
        return Unit.INSTANCE;
    }
}
