/*
 * Packs many of the main activity's lazy initializers and button callbacks into one Function0,
 * chosen by a type byte. Some types build and return objects wired from the activity's HTTP
 * clients and preferences: the ExoPlayer, the image and short-timeout OkHttp clients, stores and a
 * preferences file. The other types change activity fields, clear form views and open dialogs
 * whose listeners get the same lists or arrays used to build them. Every case reads the activity
 * given at construction, so an instance must not outlive that activity's use.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;
import androidx.media3.extractor.DefaultExtractorsFactory;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.CategoryItem;
import com.example.fastplayer.models.ContentType;
import com.example.fastplayer.models.StreamItem;
import com.fastplayer.tv.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import org.json.JSONArray;

public final class MainActivityAction implements Function0 {
    /**
     * Values 0 to 19 have their own case. Any other value falls to the default branch, which shows
     * the playlists.
     */
    public final byte type;
    public final MainActivity activity;

    public MainActivityAction(MainActivity activity, byte type) {
        this.type = type;
        this.activity = activity;
    }

    /**
     * Each type supplies a lazily built value or performs one UI action; actions return
     * Unit.INSTANCE.
     */
    @Override
    public final Object invoke() {
        byte b = this.type;
        MainActivity mainActivity = this.activity;
        switch (b) {
            case 0:
                OkHttpDataSource.Factory dataSourceFactory = new OkHttpDataSource.Factory(mainActivity.streamHttpClient.getValue())
                        .setUserAgent("VLC/3.0.18")
                        .setDefaultRequestProperties(HeaderUtils.mapOf(new Pair("User-Agent", "VLC/3.0.18"), new Pair("Accept", "*/*")));
                // The load error policy is given a minimum retry count of 4 for each failed load.
                DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(mainActivity, new DefaultExtractorsFactory()).setDataSourceFactory(dataSourceFactory).setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(4));
                mediaSourceFactory.getClass();
                DefaultTrackSelector defaultTrackSelector = new DefaultTrackSelector(mainActivity);
                // The track selector caps video at 1280x720 and prefers the lowest bitrate.
                // Tunneling follows pref_video_tunneling (default false), which is read only here,
                // so a changed setting applies only to a newly built player.
                defaultTrackSelector.setParameters(defaultTrackSelector.buildUponParameters().setForceLowestBitrate(true).setMaxVideoSize(1280, 720).setTunnelingEnabled(mainActivity.getSharedPreferences("FastPlayerPrefs", 0).getBoolean("pref_video_tunneling", false)).build());
                // Arguments in order: min buffer 3000 ms, max buffer 10000 ms, 500 ms buffered
                // before playback starts, and 1500 ms needed after a rebuffer.
                DefaultLoadControl build = new DefaultLoadControl.Builder().setBufferDurationsMs(3000, 10000, 500, 1500).build();
                build.getClass();
                // Extension renderer mode 1 turns extension decoders on, and decoder fallback lets
                // another codec be tried when one fails. The default codec selector is wrapped
                // with the pref_force_software_hevc flag, which is read once at build time.
                DefaultRenderersFactory defaultRenderersFactory = new DefaultRenderersFactory(mainActivity)
                        .setEnableDecoderFallback(true)
                        .setExtensionRendererMode(1)
                        .forceEnableMediaCodecAsynchronousQueueing().setMediaCodecSelector(new EventAction(androidx.media3.exoplayer.mediacodec.MediaCodecSelector.DEFAULT,
                                new CodecOptions(mainActivity.getSharedPreferences("FastPlayerPrefs", 0).getBoolean("pref_force_software_hevc", false)), (byte) 0));
                ExoPlayer build2 = new ExoPlayer.Builder(mainActivity, defaultRenderersFactory)
                        .setMediaSourceFactory(mediaSourceFactory)
                        .setTrackSelector(defaultTrackSelector)
                        .setLoadControl(build)
                        .build();
                build2.getClass();
                return build2;
            case 1:
                return new LicensePrefs(mainActivity);
            case 2:
                // requireNonNull throws a NullPointerException here if the application context is
                // null.
                return new CatalogStore(Objects.requireNonNull(mainActivity.getApplicationContext()));
            case 3:
                mainActivity.removePendingHideTask();
                return Unit.INSTANCE;
            case 4:
                // Uses mode 0, so this is a private preferences file.
                return mainActivity.getSharedPreferences("app_backup_state", 0);
            case 5:
                // Resets the add-playlist form. Each input is cleared only if its view field is
                // set, and the XTREAM tab is applied before the screen is shown.
                mainActivity.currentCategory = null;
                TextView textView = mainActivity.playlistNameInput;
                if (textView != null) {
                    textView.setText("");
                }
                TextView textView2 = mainActivity.descriptionInput;
                if (textView2 != null) {
                    textView2.setText("");
                }
                TextView textView3 = mainActivity.m3uUrlInput;
                if (textView3 != null) {
                    textView3.setText("");
                }
                TextView textView4 = mainActivity.serverInput;
                if (textView4 != null) {
                    textView4.setText("");
                }
                TextView textView5 = mainActivity.usernameInput;
                if (textView5 != null) {
                    textView5.setText("");
                }
                TextView textView6 = mainActivity.passwordInput;
                if (textView6 != null) {
                    textView6.setText("");
                }
                mainActivity.applyModeTabs("XTREAM");
                mainActivity.showScreen(Screen.ADD_PLAYLIST);
                return Unit.INSTANCE;
            case 6:
                // Builds on the activity's base client, so its existing settings carry over. It
                // adds a 50 MiB (52,428,800 byte) disk cache under cacheDir/images and a type-2
                // request interceptor.
                OkHttpClient.Builder newBuilder = mainActivity.httpClient().newBuilder();
                newBuilder.cache(new Cache(new File(mainActivity.getCacheDir(), "images"), 50L * 1024 * 1024));
                RequestInterceptor requestInterceptor = new RequestInterceptor((byte) 2);
                newBuilder.interceptors().add(requestInterceptor);
                return newBuilder.build();
            case 7:
                // Uses the same base client with an 8 second connect timeout and a 12 second read
                // timeout.
                OkHttpClient.Builder newBuilder2 = mainActivity.httpClient().newBuilder();
                newBuilder2.connectTimeout(8L, TimeUnit.SECONDS);
                newBuilder2.readTimeout(12L, TimeUnit.SECONDS);
                return newBuilder2.build();
            case 8:
                mainActivity.maybeOfferBackupRestore();
                return Unit.INSTANCE;
            case 9:
                // Cases 9 and 19 return the same playlist JSON array.
                return (JSONArray) mainActivity.buildPublicPlaylists().json;
            case 10:
                mainActivity.showAppearanceDialog();
                return Unit.INSTANCE;
            case 11:
                // refreshPending is set before the settings screen opens.
                mainActivity.refreshPending = true;
                mainActivity.showScreen(Screen.SETTINGS);
                return Unit.INSTANCE;
            case 12:
                // Turns the parental lock off: it removes the stored PIN, sets pref_hide_adult to
                // true, and drops the cached category lists and the profile list. The status text
                // is updated only if its view exists.
                mainActivity.getSharedPreferences("FastPlayerPrefs", 0).edit().remove("pref_parental_pin").putBoolean("pref_hide_adult", true).apply();
                mainActivity.allCategoryItems.clear();
                mainActivity.categoryCache2.clear();
                mainActivity.profileList = null;
                TextView textView7 = mainActivity.parentalStatusText;
                if (textView7 != null) {
                    textView7.setText(mainActivity.getString(R.string.status_disabled_m));
                }
                ToastHelper.show(mainActivity, R.string.parental_lock_disabled_toast, mainActivity, 0);
                return Unit.INSTANCE;
            case 13:
                mainActivity.showNewPinDialog(new ResultHandler(mainActivity, (byte) 3));
                return Unit.INSTANCE;
            case 14:
                MainActivity mainActivity2 = this.activity;
                SharedPreferences sharedPrefs = mainActivity2.getSharedPreferences("FastPlayerPrefs", 0);
                // When no keywords are stored, the editor starts with ADULT,XXX,+18. The save
                // listener gets the same EditText so it can read the edited text.
                String string = sharedPrefs.getString("pref_parental_keywords", "ADULT,XXX,+18");
                EditText editText = new EditText(mainActivity2);
                editText.setText(string);
                editText.setHint(mainActivity2.getString(R.string.parental_keywords_hint));
                String string2 = mainActivity2.getString(R.string.parental_keywords_title);
                string2.getClass();
                mainActivity2.showInputDialog(string2, mainActivity2.getString(R.string.parental_keywords_message), editText, mainActivity2.getString(R.string.btn_save), new SubdlKeyListener(mainActivity2, editText));
                return Unit.INSTANCE;
            case 15:
                // Each content type is paired with its label resource. The labels are built in the
                // order of asList, and that list is passed to the listener together with them.
                List asList = ArraysKt.asList(new Pair[]{new Pair(ContentType.LIVE, Integer.valueOf(R.string.hide_cats_live)), new Pair(ContentType.MOVIE, Integer.valueOf(R.string.hide_cats_movies)), new Pair(ContentType.SERIES, Integer.valueOf(R.string.hide_cats_series))});
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(asList, 10));
                Iterator it = asList.iterator();
                while (true) {
                    boolean hasNext = it.hasNext();
                    mainActivity = this.activity;
                    if (!hasNext) {
                        break;
                    }
                    arrayList.add(mainActivity.getString(((Number) ((Pair) it.next()).getSecond()).intValue()));
                }
                Object[] array = arrayList.toArray(new String[0]);
                MainActivity.showChoiceDialog(mainActivity, mainActivity.getString(R.string.parental_pick_option), (CharSequence[]) array, null, new PlayerOptionsListener(mainActivity, asList, (byte) 4), 12);
                return Unit.INSTANCE;
            case 16:
                MainActivity mainActivity3 = this.activity;
                ArrayList arrayList2 = mainActivity3.allCategories;
                ArrayList arrayList3 = new ArrayList();
                // Keeps only LIVE categories and leaves out the entry whose id is cat_all.
                for (Object obj : arrayList2) {
                    CategoryItem categoryItem = (CategoryItem) obj;
                    if (categoryItem.getType() == ContentType.LIVE && !Intrinsics.areEqual(categoryItem.getId(), "cat_all")) {
                        arrayList3.add(obj);
                    }
                }
                // If no live category is left, a toast is shown instead of the picker.
                if (arrayList3.isEmpty()) {
                    ToastHelper.show(mainActivity3, R.string.hide_cats_empty, mainActivity3, 0);
                } else {
                    String string3 = mainActivity3.getString(R.string.lock_channels_pick_cat);
                    ArrayList arrayList4 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList3, 10));
                    Iterator it2 = arrayList3.iterator();
                    while (it2.hasNext()) {
                        arrayList4.add(((CategoryItem) it2.next()).getName());
                    }
                    Object[] array2 = arrayList4.toArray(new String[0]);
                    // The listener gets the same filtered list whose names fill the dialog, so
                    // each picked index lines up with an entry in that list.
                    MainActivity.showChoiceDialog(mainActivity3, string3, (CharSequence[]) array2, null, new ListItemAction((byte) 1, mainActivity3, arrayList3), 12);
                }
                return Unit.INSTANCE;
            case 17:
                // Keys in LOCK_BUTTONS are matched to the five labels below by position, so both
                // must keep the same order and length.
                List options16 = MainActivity.LOCK_BUTTONS;
                SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("FastPlayerPrefs", 0);
                Set<String> stringSet = sharedPreferences.getStringSet("pref_lock_buttons", EmptyCollections.SET);
                // A null stored set is treated as empty, so no button starts checked.
                if (stringSet == null) {
                    stringSet = EmptyCollections.SET;
                }
                String[] strArr = {mainActivity.getString(R.string.tab_live), mainActivity.getString(R.string.tab_movies), mainActivity.getString(R.string.tab_series), mainActivity.getString(R.string.home_change_playlist), mainActivity.getString(R.string.home_color_button)};
                boolean[] checkedItems = new boolean[options16.size()];
                for (int i3 = 0; i3 < options16.size(); i3++) {
                    checkedItems[i3] = stringSet.contains(options16.get(i3));
                }
                AlertDialogBuilder view = new AlertDialogBuilder(mainActivity).setTitle(mainActivity.getString(R.string.lock_buttons_option));
                // The same checkedItems array goes to the toggle listener, the dialog parameters
                // and the OK listener.
                MultiChoiceListener multiChoiceListener = new MultiChoiceListener(checkedItems);
                DialogParams params = view.params;
                params.items = (CharSequence[]) strArr;
                params.multiChoiceListener = multiChoiceListener;
                params.checkedItems = checkedItems;
                params.isMultiChoice = true;
                view.setPositiveButton("OK", new LockButtonsListener(sharedPreferences, mainActivity, checkedItems));
                view.setNegativeButton(mainActivity.getString(R.string.btn_cancel), null);
                AlertDialog create = view.create();
                create.getClass();
                mainActivity.focusDialogButton(create);
                return Unit.INSTANCE;
            case 18:
                MainActivity mainActivity4 = this.activity;
                // Takes at most the first 400 visible items. If there are none, no dialog is
                // shown.
                List take = CollectionsKt.take(mainActivity4.visibleItems, 400);
                if (!take.isEmpty()) {
                    String string4 = mainActivity4.getString(R.string.hide_channels_title);
                    string4.getClass();
                    ArrayList arrayList5 = new ArrayList(CollectionsKt.collectionSizeOrDefault(take, 10));
                    Iterator it3 = take.iterator();
                    while (it3.hasNext()) {
                        arrayList5.add(((StreamItem) it3.next()).getName());
                    }
                    // Every checkbox starts unchecked. The result handler gets the same truncated
                    // list the names came from.
                    boolean[] zArr = new boolean[take.size()];
                    String string5 = mainActivity4.getString(R.string.hide_btn);
                    string5.getClass();
                    mainActivity4.showCategoryFilterDialog(string4, arrayList5, zArr, string5, mainActivity4.getString(R.string.checklist_hint_hide_channels), new SelectionResultHandler(mainActivity4, take));
                }
                return Unit.INSTANCE;
            case 19:
                return (JSONArray) mainActivity.buildPublicPlaylists().json;
            default:
                mainActivity.showPlaylists();
                return Unit.INSTANCE;
        }
    }
}
