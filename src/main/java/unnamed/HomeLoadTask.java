/*
 * A coroutine body that runs one of several MainActivity jobs, selected by a kind byte. The jobs
 * are update toasts, splash status text, registering ready or failed handlers on the service
 * client, reporting whether the player is playing, a signed license check over HTTP, and playlist
 * sync in the default branch. create copies the task for a new continuation, and invoke builds
 * that copy and runs invokeSuspend at once. Every branch first rethrows a failed incoming result
 * through throwOnFailure. Kinds 7 and 8 yield a Boolean and all others yield Unit.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.common.Player;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.PlaylistProfile;
import com.fastplayer.tv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class HomeLoadTask extends SuspendLambda implements Function2 {
    /**
     * Kinds 0 to 10 each pick their own branch, and any other value falls to the default branch.
     */
    public final byte kind;
    public final MainActivity activity;

    public HomeLoadTask(MainActivity mainActivity, Continuation continuation, byte kind) {
        super(continuation);
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        // An unknown kind is copied as 11, which still reaches the default branch, so the copy
        // behaves like the original.
        switch (this.kind) {
            case 0:
                return new HomeLoadTask(this.activity, continuation, (byte) 0);
            case 1:
                return new HomeLoadTask(this.activity, continuation, (byte) 1);
            case 2:
                return new HomeLoadTask(this.activity, continuation, (byte) 2);
            case 3:
                return new HomeLoadTask(this.activity, continuation, (byte) 3);
            case 4:
                return new HomeLoadTask(this.activity, continuation, (byte) 4);
            case 5:
                return new HomeLoadTask(this.activity, continuation, (byte) 5);
            case 6:
                return new HomeLoadTask(this.activity, continuation, (byte) 6);
            case 7:
                return new HomeLoadTask(this.activity, continuation, (byte) 7);
            case 8:
                return new HomeLoadTask(this.activity, continuation, (byte) 8);
            case 9:
                return new HomeLoadTask(this.activity, continuation, (byte) 9);
            case 10:
                return new HomeLoadTask(this.activity, continuation, (byte) 10);
            default:
                return new HomeLoadTask(this.activity, continuation, (byte) 11);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is handed to create, which ignores it. Only the continuation matters
        // for the copy.
        switch (this.kind) {
            case 0:
                CoroutineScope coroutineScope = (CoroutineScope) obj;
                Continuation continuation = (Continuation) obj2;
                HomeLoadTask homeLoadTask = (HomeLoadTask) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                homeLoadTask.invokeSuspend(unit);
                return unit;
            case 1:
                CoroutineScope coroutineScope2 = (CoroutineScope) obj;
                Continuation continuation2 = (Continuation) obj2;
                HomeLoadTask homeLoadTask2 = (HomeLoadTask) create(continuation2, coroutineScope2);
                Unit unit2 = Unit.INSTANCE;
                homeLoadTask2.invokeSuspend(unit2);
                return unit2;
            case 2:
                CoroutineScope coroutineScope3 = (CoroutineScope) obj;
                Continuation continuation3 = (Continuation) obj2;
                HomeLoadTask homeLoadTask3 = (HomeLoadTask) create(continuation3, coroutineScope3);
                Unit unit3 = Unit.INSTANCE;
                homeLoadTask3.invokeSuspend(unit3);
                return unit3;
            case 3:
                CoroutineScope coroutineScope4 = (CoroutineScope) obj;
                Continuation continuation4 = (Continuation) obj2;
                HomeLoadTask homeLoadTask4 = (HomeLoadTask) create(continuation4, coroutineScope4);
                Unit unit4 = Unit.INSTANCE;
                homeLoadTask4.invokeSuspend(unit4);
                return unit4;
            case 4:
                CoroutineScope coroutineScope5 = (CoroutineScope) obj;
                Continuation continuation5 = (Continuation) obj2;
                HomeLoadTask homeLoadTask5 = (HomeLoadTask) create(continuation5, coroutineScope5);
                Unit unit5 = Unit.INSTANCE;
                homeLoadTask5.invokeSuspend(unit5);
                return unit5;
            case 5:
                CoroutineScope coroutineScope6 = (CoroutineScope) obj;
                Continuation continuation6 = (Continuation) obj2;
                HomeLoadTask homeLoadTask6 = (HomeLoadTask) create(continuation6, coroutineScope6);
                Unit unit6 = Unit.INSTANCE;
                homeLoadTask6.invokeSuspend(unit6);
                return unit6;
            case 6:
                CoroutineScope coroutineScope7 = (CoroutineScope) obj;
                Continuation continuation7 = (Continuation) obj2;
                HomeLoadTask homeLoadTask7 = (HomeLoadTask) create(continuation7, coroutineScope7);
                Unit unit7 = Unit.INSTANCE;
                homeLoadTask7.invokeSuspend(unit7);
                return unit7;
            case 7:
                CoroutineScope coroutineScope8 = (CoroutineScope) obj;
                Continuation continuation8 = (Continuation) obj2;
                // Kinds 7 and 8 return invokeSuspend's Boolean, while every other kind discards
                // the result and returns Unit.
                return ((HomeLoadTask) create(continuation8, coroutineScope8)).invokeSuspend(Unit.INSTANCE);
            case 8:
                CoroutineScope coroutineScope9 = (CoroutineScope) obj;
                Continuation continuation9 = (Continuation) obj2;
                return ((HomeLoadTask) create(continuation9, coroutineScope9)).invokeSuspend(Unit.INSTANCE);
            case 9:
                CoroutineScope coroutineScope10 = (CoroutineScope) obj;
                Continuation continuation10 = (Continuation) obj2;
                HomeLoadTask homeLoadTask8 = (HomeLoadTask) create(continuation10, coroutineScope10);
                Unit unit8 = Unit.INSTANCE;
                homeLoadTask8.invokeSuspend(unit8);
                return unit8;
            case 10:
                CoroutineScope coroutineScope11 = (CoroutineScope) obj;
                Continuation continuation11 = (Continuation) obj2;
                HomeLoadTask homeLoadTask9 = (HomeLoadTask) create(continuation11, coroutineScope11);
                Unit unit9 = Unit.INSTANCE;
                homeLoadTask9.invokeSuspend(unit9);
                return unit9;
            default:
                CoroutineScope coroutineScope12 = (CoroutineScope) obj;
                Continuation continuation12 = (Continuation) obj2;
                HomeLoadTask homeLoadTask10 = (HomeLoadTask) create(continuation12, coroutineScope12);
                Unit unit10 = Unit.INSTANCE;
                homeLoadTask10.invokeSuspend(unit10);
                return unit10;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // None of the branches suspend. Each one finishes its work on the calling thread before
        // returning.
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 10:
                StringUtils2.throwOnFailure(obj);
                MainActivity mainActivity = this.activity;
                List list1 = MainActivity.FONT_SCALES;
                // runOnUiThread runs the runnable at once if already on the UI thread, and
                // otherwise posts it.
                mainActivity.getServiceClient().whenFailed(new DeliverableHandler(mainActivity, (byte) 8));
                mainActivity.runOnUiThread(new HideRunnable(mainActivity, (byte) 10));
                return unit;
            case 9:
                StringUtils2.throwOnFailure(obj);
                MainActivity mainActivity2 = this.activity;
                List list2 = MainActivity.FONT_SCALES;
                // Unlike kind 3, this branch adds only a ready handler and schedules no UI step.
                mainActivity2.getServiceClient().whenReady(new DeliverableHandler(mainActivity2, (byte) 7));
                return unit;
            case 8:
                StringUtils2.throwOnFailure(obj);
                Player player = this.activity.player;
                // Reports false when no player exists yet, so the caller always receives a
                // Boolean.
                return Boolean.valueOf(player != null && player.isPlaying());
            case 7:
                StringUtils2.throwOnFailure(obj);
                Player player2 = this.activity.player;
                return Boolean.valueOf(player2 != null && player2.isPlaying());
            case 6:
                StringUtils2.throwOnFailure(obj);
                MainActivity mainActivity3 = this.activity;
                List list3 = MainActivity.FONT_SCALES;
                // License check: it sends a request, then stores the server's status only if the
                // reply's signature verifies. Any Exception along the way is logged and the branch
                // still returns Unit.
                LicensePrefs licensePrefs = mainActivity3.getServiceClient();
                String activeHomeStyle = mainActivity3.getHomeStyle();
                SharedPreferences sharedPreferences = licensePrefs.prefs;
                try {
                    // A fresh random nonce is made for each check from a UUID. The same value is
                    // later part of the text whose signature is checked.
                    String uuid = UUID.randomUUID().toString();
                    String replaceText = StringPrefixKt.replaceText(uuid, "-", "", false);
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("device_id", licensePrefs.deviceId());
                    // The version name sent here matches the one shown in the kind 0 toast.
                    jSONObject.put("version_code", 305);
                    jSONObject.put("version_name", "4.94");
                    // An empty home style omits the home_style key entirely.
                    if (activeHomeStyle.length() > 0) {
                        jSONObject.put("home_style", activeHomeStyle);
                    }
                    String string = sharedPreferences.getString("license_key", "");
                    // Covers both a missing key, which gives the empty default, and a stored null,
                    // so license_key is always a string.
                    if (string == null) {
                        string = "";
                    }
                    jSONObject.put("license_key", string);
                    jSONObject.put("sig", (String) licensePrefs.signature.getValue());
                    jSONObject.put("nonce", replaceText);
                    Context context = licensePrefs.context;
                    jSONObject.put("env", LicenseConfig.getEnvironment(context));
                    String json = jSONObject.toString();
                    // If the media type can't be parsed it stays null, and the body is created
                    // without a content type.
                    MediaType parse = null;
                    try {
                        parse = TextMatcher.parse("application/json");
                    } catch (IllegalArgumentException ignored) {
                    }
                    RequestBody jsonBody = RequestBody.create(json, parse);
                    Request.Builder builder = new Request.Builder();
                    builder.url(ServerConfig.baseUrl().concat("/fastplayer_license").concat("/check.php"));
                    builder.method("POST", jsonBody);
                    Response execute = licensePrefs.execute(builder.build());
                    try {
                        // Failed status codes and absent bodies are ignored, which leaves the
                        // stored status unchanged.
                        if (execute.isSuccessful()) {
                            ResponseBody body = execute.body();
                            if (body != null) {
                                // The verified text consists of five parts in order: a v1 tag,
                                // this request's nonce, the device id, the status and the minimum
                                // version, joined by ArrayUtils2.joinValues.
                                String[] parts = new String[5];
                                parts[0] = "v1";
                                parts[1] = replaceText;
                                JSONObject jSONObject2 = new JSONObject(body.string());
                                // Missing fields default to status valid, minimum version 0 and an
                                // empty signature.
                                String optString = jSONObject2.optString("status", "valid");
                                int optInt = jSONObject2.optInt("min_version_required", 0);
                                String optString2 = jSONObject2.optString("rs", "");
                                parts[2] = licensePrefs.deviceId();
                                parts[3] = optString;
                                parts[4] = String.valueOf(optInt);
                                // Only a verified reply is saved. On a bad or empty signature the
                                // previous status, minimum version and check time stay as they
                                // were.
                                if (!LicensePrefs.verifySignature(optString2, ArrayUtils2.joinValues(parts))) {
                                    Log.w("LicenseManager", "Reponse de licence non signee ou invalide : ignoree");
                                } else {
                                    // apply writes in the background, and the timestamp records
                                    // when this verified reply was handled.
                                    sharedPreferences.edit().putString("status", optString).putInt("min_version_required", optInt)
                                            .putLong("last_check_ms", System.currentTimeMillis()).apply();
                                }
                            }
                        }
                    } catch (Throwable th) {
                        // closes the response with the failure attached before rethrowing it
                        TextMatcher.closeSuppressed(execute, th);
                        // The rethrown failure reaches the outer catch below and is only logged.
                        throw th;
                    }
                    // Closes the response on the normal path, since the catch above closes it only
                    // on failure.
                    execute.close();
                } catch (Exception e) {
                    Log.w("LicenseManager", "Verification de licence impossible (serveur injoignable) : " + e.getMessage());
                }
                return unit;
            case 5:
                StringUtils2.throwOnFailure(obj);
                // Both splash branches skip the update when the status view is null instead of
                // failing.
                TextView textView = this.activity.splashStatusText;
                if (textView != null) {
                    MainActivity mainActivity4 = this.activity;
                    textView.setText(mainActivity4.getString(R.string.splash_loading_vod));
                }
                return unit;
            case 4:
                StringUtils2.throwOnFailure(obj);
                TextView textView2 = this.activity.splashStatusText;
                if (textView2 != null) {
                    MainActivity mainActivity5 = this.activity;
                    textView2.setText(mainActivity5.getString(R.string.splash_loading_live));
                }
                return unit;
            case 3:
                StringUtils2.throwOnFailure(obj);
                MainActivity mainActivity6 = this.activity;
                List list4 = MainActivity.FONT_SCALES;
                // Registers both a ready and a failure handler, then runs a UI step.
                mainActivity6.getServiceClient().whenReady(new DeliverableHandler(mainActivity6, (byte) 5));
                mainActivity6.getServiceClient().whenFailed(new DeliverableHandler(mainActivity6, (byte) 6));
                mainActivity6.runOnUiThread(new HideRunnable(mainActivity6, (byte) 7));
                return unit;
            case 2:
                StringUtils2.throwOnFailure(obj);
                // A duration of 1 is Toast.LENGTH_LONG, and kinds 1 and 2 show the same message.
                Toast.makeText(this.activity, "Impossible de vérifier la mise à jour", 1).show();
                return unit;
            case 1:
                StringUtils2.throwOnFailure(obj);
                Toast.makeText(this.activity, "Impossible de vérifier la mise à jour", 1).show();
                return unit;
            case 0:
                StringUtils2.throwOnFailure(obj);
                Toast.makeText(this.activity, "Vous avez déjà la dernière version (v4.94)", 1).show();
                return unit;
            default:
                // Playlist sync: every saved playlist except the built-in one is sent to the
                // service client, and any update or delete lists it returns are applied on the UI
                // thread.
                StringUtils2.throwOnFailure(obj);
                try {
                    MainActivity mainActivity7 = this.activity;
                    List list5 = MainActivity.FONT_SCALES;
                    ArrayList playlists = mainActivity7.loadPlaylists();
                    ArrayList filterNot = new ArrayList<>();
                    int size = playlists.size();
                    int i = 0;
                    while (i < size) {
                        Object item = playlists.get(i);
                        i++;
                        // Drops the built-in playlist by id, e.g. [builtin_free_channels, A, B]
                        // leaves [A, B].
                        if (!StringUtils2.areEqual(((PlaylistProfile) item).getId(), "builtin_free_channels")) {
                            filterNot.add(item);
                        }
                    }
                    JSONArray jSONArray = new JSONArray();
                    int size1 = filterNot.size();
                    int i1 = 0;
                    while (i1 < size1) {
                        Object item1 = filterNot.get(i1);
                        i1++;
                        PlaylistProfile playlistProfile = (PlaylistProfile) item1;
                        // Each playlist becomes one JSON object, with its id under uid plus its
                        // name, mode, M3U address, server, user, pass and pin.
                        JSONObject playlistJson = new JSONObject();
                        playlistJson.put("uid", playlistProfile.getId());
                        playlistJson.put("name", playlistProfile.getName());
                        playlistJson.put("mode", playlistProfile.getMode());
                        playlistJson.put("m3u_url", playlistProfile.getM3uUrl());
                        playlistJson.put("server", playlistProfile.getServer());
                        playlistJson.put("user", playlistProfile.getUser());
                        playlistJson.put("pass", playlistProfile.getPass());
                        playlistJson.put("pin", playlistProfile.getPin());
                        jSONArray.put(playlistJson);
                    }
                    // The flag is true only when backdropLoading is false and at least one
                    // playlist remains. A null result is skipped.
                    JSONObject syncPlaylists = this.activity.getServiceClient().syncPlaylists(jSONArray, (this.activity.backdropLoading || filterNot.isEmpty()) ? false : true);
                    if (syncPlaylists != null) {
                        JSONArray optJSONArray = syncPlaylists.optJSONArray("update");
                        JSONArray optJSONArray2 = syncPlaylists.optJSONArray("delete");
                        // The UI step runs only if either list has entries, e.g. an empty update
                        // list with delete null posts nothing. Either array passed on may be null.
                        if ((optJSONArray != null ? optJSONArray.length() : 0) > 0 || (optJSONArray2 != null ? optJSONArray2.length() : 0) > 0) {
                            Activity activity1 = this.activity;
                            activity1.runOnUiThread(new ActionRunnable(activity1, optJSONArray, optJSONArray2, (byte) 15));
                        }
                    }
                } catch (Exception e2) {
                    // Exceptions are logged and swallowed, so a failed sync does not reach the
                    // caller.
                    Log.w("FastPlayer", "Synchronisation playlists : " + e2.getMessage());
                } finally {
                    // cancelRequested is cleared whether the sync succeeds or fails.
                    this.activity.cancelRequested = false;
                }
                return unit;
        }
    }
}
