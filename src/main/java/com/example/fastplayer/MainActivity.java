package com.example.fastplayer;

import android.app.ActivityManager;
import android.app.UiModeManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.CaptionStyleCompat;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.SubtitleView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.example.fastplayer.models.CategoryItem;
import com.example.fastplayer.models.ContentType;
import com.example.fastplayer.models.EpisodeItem;
import com.example.fastplayer.models.MovieExtras;
import com.example.fastplayer.models.PlaylistProfile;
import com.example.fastplayer.models.SeasonItem;
import com.example.fastplayer.models.StreamItem;
import com.fastplayer.tv.R;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import unnamed.ActionCallback;
import unnamed.ActionClickListener2;
import unnamed.ActionClickListener3;
import unnamed.ActionRunnable;
import unnamed.ActivityTask;
import unnamed.AlertDialogBuilder;
import unnamed.ApiSpec;
import unnamed.BackupDialogListener;
import unnamed.BackupManager;
import unnamed.CacheLoadTask;
import unnamed.CacheTimestampLoader;
import unnamed.CastRelay;
import unnamed.CatalogStore;
import unnamed.CategoryComparator;
import unnamed.SportsMatch;
import unnamed.ChainedCategoryComparator;
import unnamed.ChannelAdapter;
import unnamed.ChannelListUpdater;
import unnamed.CheckAllOrConfirmListener;
import unnamed.CheckableListAdapter;
import unnamed.ChunkedLaunchCoroutineKt;
import unnamed.ClickHandler;
import unnamed.CloseHelper;
import unnamed.CodeSaver;
import unnamed.ContentFilter;
import unnamed.ContentLoadCoroutine;
import unnamed.DelayedFocusRunnable;
import unnamed.DialogActionHandler;
import unnamed.DialogShowListener;
import unnamed.DispatchTask;
import unnamed.EmptyItemList;
import unnamed.EpisodeLabels;
import unnamed.EventAction;
import unnamed.FocusHighlighter;
import unnamed.FocusScaleListener;
import unnamed.FocusStyleListener;
import unnamed.GestureTouchListener;
import unnamed.HideControlsRunnable;
import unnamed.HomeLoadTask;
import unnamed.HomeRefreshTask;
import unnamed.ImageFetcher;
import unnamed.InputShowListener;
import unnamed.ItemAdapter;
import unnamed.ItemClickListener;
import unnamed.ItemPropertyFunction;
import unnamed.LicenseConfig;
import unnamed.LicensePrefs;
import unnamed.LicenseStatus;
import unnamed.LinkActionTask;
import unnamed.LinkActivationCallback;
import unnamed.LinkClient;
import unnamed.LinkClientTask;
import unnamed.LinkController;
import unnamed.LinkRequest;
import unnamed.LinkSaveClickListener;
import unnamed.ListLoadTask;
import unnamed.LiveAdapter;
import unnamed.LocalSubtitleRequest;
import unnamed.LogoBlocklist;
import unnamed.MainActionContinuation;
import unnamed.MainActivityBackgroundJob;
import unnamed.MainActivityAction;
import unnamed.MainActivityActionHandler;
import unnamed.MainActivityCoroutine;
import unnamed.MainActivityTicker;
import unnamed.MainMenuClickListener;
import unnamed.MediaRouteChooserAdapter;
import unnamed.MultiChoiceListener;
import unnamed.MultiViewController;
import unnamed.OnlineSubtitleRequest;
import unnamed.PasswordToggleListener;
import unnamed.PinDialogListener;
import unnamed.PlayerActionRunnable;
import unnamed.PlayerGestureListener;
import unnamed.PlayerListener;
import unnamed.PlaylistLoader;
import unnamed.PlaylistTask;
import unnamed.ProfileEntry;
import unnamed.ProgramBinder;
import unnamed.ProgramClickListener;
import unnamed.ProgramRenderer;
import unnamed.RemotePlaylistLoader;
import unnamed.RequestBuilder2;
import unnamed.ResultHandler;
import unnamed.SavedSource;
import unnamed.Screen;
import unnamed.ScrollToPositionTask;
import unnamed.SearchActionListener;
import unnamed.SearchTextWatcher;
import unnamed.SelectionHandler;
import unnamed.SelectionResultHandler;
import unnamed.ServerConfig;
import unnamed.SettingsDialogClickListener;
import unnamed.StreamActionTask;
import unnamed.StreamAdapter;
import unnamed.StreamCacheEntry;
import unnamed.StreamItemLoader;
import unnamed.StreamLoader;
import unnamed.StreamLoadCoroutineKt;
import unnamed.UnifiedEntry;
import unnamed.StreamStartTask;
import unnamed.StyleSelectListener;
import unnamed.SubdlKeyListener;
import unnamed.DialogInputAction;
import unnamed.TextWatcherListener;
import unnamed.ThemeColors;
import unnamed.ThumbnailLoader;
import unnamed.TileAdapter;
import unnamed.TimestampFormatter;
import unnamed.UpdateChecker;
import unnamed.ViewPoolPrefetchIdleHandler;
import unnamed.XtreamAuthResult;
import unnamed.XtreamCategoryLoader;
import unnamed.XtreamDetailsFetcher;

/**
 * The app's one activity: its screens (Screen), the player, the dialogs and the state that the
 * listeners and tasks of package unnamed read and call.
 */
public final class MainActivity extends AppCompatActivity {
    // ---- core (start, lifecycle, keys, screens, splash and licence, shared objects, dialogs, focus) ----

    /** showScreen, under the name handleLoadFailure uses. */
    public void navigateTo(Screen screen) {
        showScreen(screen);
    }

    /** The screen showing: showScreen sets it. */
    public Screen currentScreen;

    // The handlers of the activity, all on the main thread.
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final Handler backgroundHandler = new Handler(Looper.getMainLooper());
    public final Handler controlsHideHandler = new Handler(Looper.getMainLooper());
    public final Handler progressHandler = new Handler(Looper.getMainLooper());
    public final Handler bannerHideHandler = new Handler(Looper.getMainLooper());

    // The shared objects, built on first use by the providers of MainActivityAction.
    private final kotlin.Lazy licenseClient = LazyKt.lazy(new MainActivityAction(this, (byte) 1));
    private final kotlin.Lazy catalogStore = LazyKt.lazy(new MainActivityAction(this, (byte) 2));
    /** The prefs app_backup_state. */
    public final kotlin.Lazy backupStatePrefs = LazyKt.lazy(new MainActivityAction(this, (byte) 4));
    /** The image client, with its disk cache. */
    public final kotlin.Lazy<OkHttpClient> imageHttpClient = LazyKt.lazy(new MainActivityAction(this, (byte) 6));
    /** The client of the streams (8 s connect, 12 s read), shared by the players. */
    public final kotlin.Lazy<OkHttpClient> streamHttpClient = LazyKt.lazy(new MainActivityAction(this, (byte) 7));
    /** The app's base HTTP client: the other clients are built from it. */
    private final OkHttpClient baseClient = new OkHttpClient();
    /** The backend's root address, for the Kotlin callers. */
    public final ServerAddress serverConfig = new ServerAddress();

    /** The job of the home rows refresh. */
    public Job recentStore;

    // Splash and licence.
    public TextView splashStatusText;
    public Button activateLicenseButton;
    private TextView licenseMessage;
    /** The licence is not valid: only the licence screen shows and the player is not paused again. */
    public boolean appLocked;
    /** The licence screen was shown for an expired licence. */
    public boolean expiryWarningShown;
    /** Greys out what an expired licence leaves on screen. */
    public final ColorMatrixColorFilter grayscaleFilter = grayscale();
    /** The content (sources, tickers, background jobs) has been started. */
    private boolean contentStarted;

    /** Set when the activity is left while a film or an episode plays, so that onResume resumes it. */
    public boolean isInForeground;
    private final MainActivityTicker progressTicker = new MainActivityTicker(this, (byte) 1);

    private final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            onBackKey();
        }
    };

    /** Applies the font scale chosen in the settings (pref_font_scale) to the activity. */
    @Override
    protected void attachBaseContext(Context base) {
        float scale = base.getSharedPreferences("FastPlayerPrefs", 0).getFloat("pref_font_scale", 0f);
        if (scale > 0f) {
            Configuration config = new Configuration(base.getResources().getConfiguration());
            config.fontScale = scale;
            base = base.createConfigurationContext(config);
        }
        super.attachBaseContext(base);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bindCoreViews();
        bindSourcesViews();
        bindBrowseViews();
        bindPlaybackViews();
        bindPlayerSettingsViews();
        bindServiceViews();
        getOnBackPressedDispatcher().addCallback(this, backCallback);
        showScreen(Screen.SPLASH);
        if (splashStatusText != null) {
            splashStatusText.setText(R.string.splash_checking_license);
        }
        checkLicense();
    }

    private void bindCoreViews() {
        splashStatusText = findViewById(R.id.splash_status_text);
        licenseMessage = findViewById(R.id.license_message);
        licenseKeyInput = findViewById(R.id.license_key_input);
        activateLicenseButton = findViewById(R.id.activate_license_button);
        activateLicenseButton.setOnClickListener(new ActionClickListener3(this, (byte) 15));
        findViewById(R.id.btn_contact_reseller).setOnClickListener(new ActionClickListener3(this, (byte) 16));
        findViewById(R.id.btn_download_page).setOnClickListener(new ActionClickListener3(this, (byte) 17));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Player back, and a film resumed or the live channel restarted.
        uiHandler.post(new ActivityTask(this, (byte) 28));
        progressHandler.removeCallbacks(progressTicker);
        progressHandler.postDelayed(progressTicker, 1000L);
    }

    @Override
    protected void onPause() {
        StreamItem stream = openedItem;
        isInForeground = player != null && player.getPlayWhenReady() && stream != null && stream.getType() != ContentType.LIVE;
        new ActivityTask(this, (byte) 5).run();
        progressHandler.removeCallbacks(progressTicker);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        uiHandler.removeCallbacksAndMessages(null);
        backgroundHandler.removeCallbacksAndMessages(null);
        controlsHideHandler.removeCallbacksAndMessages(null);
        progressHandler.removeCallbacksAndMessages(null);
        bannerHideHandler.removeCallbacksAndMessages(null);
        releasePlayer();
        super.onDestroy();
    }

    /** BACK goes to the back routing; any other key is offered to the player first. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                getOnBackPressedDispatcher().onBackPressed();
            }
            return true;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN && handlePlaybackKey(event.getKeyCode(), event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** The splash and licence screens have nothing behind them: BACK leaves the app. */
    private void onBackKey() {
        if (currentScreen == Screen.SPLASH || currentScreen == Screen.LICENSE) {
            finish();
            return;
        }
        handleBack();
    }

    /** Shows one screen's container and hides the others, then lets every part fill or focus it. */
    public void showScreen(Screen screen) {
        // While the licence is not valid only its own screen may show.
        if (appLocked && screen != Screen.LICENSE) {
            return;
        }
        for (Screen each : Screen.values()) {
            View container = findViewById(screenId(each));
            if (container != null) {
                container.setVisibility(each == screen ? View.VISIBLE : View.GONE);
            }
        }
        currentScreen = screen;
        // The playlists screen refreshes every 5 s while it shows; the ticker stops by itself.
        if (screen == Screen.PLAYLISTS && playlistsRefreshTask == null) {
            MainActivityTicker ticker = new MainActivityTicker(this, (byte) 3);
            playlistsRefreshTask = ticker;
            backgroundHandler.postDelayed(ticker, 5000L);
        }
        onSourcesScreenShown(screen);
        onBrowseScreenShown(screen);
        onPlaybackScreenShown(screen);
        onPlayerSettingsScreenShown(screen);
        onServiceScreenShown(screen);
    }

    private static int screenId(Screen screen) {
        switch (screen) {
            case SPLASH:
                return R.id.screen_splash;
            case HOME:
                return R.id.screen_home;
            case ADD_PLAYLIST:
                return R.id.screen_add_playlist;
            case PLAYLISTS:
                return R.id.screen_playlists;
            case LIVE:
                return R.id.screen_live;
            case CATEGORIES:
                return R.id.screen_categories;
            case STREAMS:
                return R.id.screen_streams;
            case MOVIE_DETAILS:
                return R.id.screen_movie_details;
            case SERIES_DETAILS:
                return R.id.screen_series_details;
            case MULTIVIEW:
                return R.id.screen_multiview;
            case SETTINGS:
                return R.id.screen_settings;
            default:
                return R.id.screen_license;
        }
    }

    // ---- licence and start ----

    /**
     * The licence check of the start: the server check (HomeLoadTask kind 6) refreshes the stored
     * status, then HomeLoadTask kind 3 hands the stored status to the start or to the licence screen.
     */
    private void checkLicense() {
        Function1<Object, Unit> onChecked = status -> {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT, new HomeLoadTask(this, null, (byte) 3));
            return Unit.INSTANCE;
        };
        getServiceClient().check(true, onChecked);
    }

    /** The licence is valid (DeliverableHandler 5 and 7): the content starts, or the licence screen is left. */
    public void onLicenseReady() {
        boolean wasLocked = appLocked;
        appLocked = false;
        expiryWarningShown = false;
        if (!contentStarted) {
            contentStarted = true;
            startContent();
        } else if (wasLocked) {
            showScreen(Screen.HOME);
        }
    }

    /** The licence is expired or asks for an update (DeliverableHandler 6 and 8): its screen takes over. */
    public void showLicenseScreen() {
        LicenseStatus status = getServiceClient().status();
        appLocked = true;
        expiryWarningShown = status == LicenseStatus.EXPIRED;
        if (player != null) {
            player.pause();
        }
        if (licenseMessage != null) {
            licenseMessage.setText(status == LicenseStatus.UPDATE_REQUIRED ? R.string.license_update_message : R.string.license_expired_message);
        }
        showScreen(Screen.LICENSE);
        if (licenseKeyInput != null) {
            licenseKeyInput.requestFocus();
        }
    }

    /**
     * The start once the licence is valid: the active playlist's source connects (the splash shows
     * its progress), or the playlist form shows when there is none; then the reminders ticker and the
     * background jobs: update check, backup offer, playlist sync, automatic backup.
     */
    private void startContent() {
        ArrayList playlists = loadPlaylists();
        String activeId = getActivePlaylistId();
        PlaylistProfile active = null;
        for (Object each : playlists) {
            if (Objects.equals(((PlaylistProfile) each).getId(), activeId)) {
                active = (PlaylistProfile) each;
            }
        }
        if (active == null && !playlists.isEmpty()) {
            active = (PlaylistProfile) playlists.get(0);
        }
        ArrayList sources = new ArrayList();
        if (active != null) {
            SavedSource source = savedSource(active);
            if (source != null) {
                sources.add(source);
            }
        }
        if (FREE_CHANNELS_ID.equals(activeId)) {
            applyProfile(createFreeChannelsProfile());
        } else if (!sources.isEmpty()) {
            new ResultHandler(this, (byte) 6).invoke(sources);
        } else {
            showScreen(playlists.isEmpty() ? Screen.ADD_PLAYLIST : Screen.HOME);
        }
        uiHandler.postDelayed(new MainActivityTicker(this, (byte) 2), 30000L);
        uiHandler.postDelayed(new ActivityTask(this, (byte) 10), 3000L);
        uiHandler.postDelayed(new ActivityTask(this, (byte) 9), 5000L);
        uiHandler.postDelayed(new ActivityTask(this, (byte) 3), 8000L);
        uiHandler.postDelayed(new ActivityTask(this, (byte) 4), 15000L);
        // A restart after a home style change keeps its flag through this start's loading.
        if (getSharedPreferences("FastPlayerPrefs", 0).contains("pref_force_home_after_style")) {
            uiHandler.postDelayed(new ActivityTask(this, (byte) 12), 10000L);
        }
    }

    /** The source of a saved playlist, as the form's auto-connect takes it; null when it has none. */
    private static SavedSource savedSource(PlaylistProfile playlist) {
        if ("XTREAM".equals(playlist.getMode())) {
            if (playlist.getServer().length() == 0) {
                return null;
            }
            return new SavedSource("XTREAM", playlist.getName(), playlist.getPin(), "", playlist.getServer(), playlist.getUser(), playlist.getPass());
        }
        if (playlist.getM3uUrl().length() == 0) {
            return null;
        }
        return new SavedSource("M3U", playlist.getName(), playlist.getPin(), playlist.getM3uUrl(), "", "", "");
    }

    private static ColorMatrixColorFilter grayscale() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        return new ColorMatrixColorFilter(matrix);
    }

    // ---- shared objects ----

    /** The licence client. */
    public LicensePrefs getServiceClient() {
        return (LicensePrefs) licenseClient.getValue();
    }

    /** The local catalogue. */
    public CatalogStore getCatalog() {
        return (CatalogStore) catalogStore.getValue();
    }

    public CatalogStore contentRepository() {
        return getCatalog();
    }

    /** The app's base HTTP client. */
    public OkHttpClient httpClient() {
        return baseClient;
    }

    /** Saves a downloaded list into the catalogue under its key. */
    public void saveListToDb(ContentType type, String key, List<StreamItem> items) {
        getCatalog().saveCatalog(type, key, items);
    }

    // ---- player ----

    /** Builds the player (MainActivityAction kind 0) when there is none, and shows it in the player view. */
    public void initPlayer() {
        if (player != null) {
            return;
        }
        player = (ExoPlayer) new MainActivityAction(this, (byte) 0).invoke();
        player.addListener(new PlayerListener(this));
        if (playerView != null) {
            playerView.setPlayer(player);
        }
    }

    public void releasePlayer() {
        if (player == null) {
            return;
        }
        if (playerView != null) {
            playerView.setPlayer(null);
        }
        player.release();
        player = null;
    }

    public PlaybackControl playbackController() {
        return new PlaybackControl();
    }

    /**
     * The suspend body whose state CoroutineContinuation keeps. Neither its caller nor its work is in
     * the tree: it completes at once.
     */
    public Object prepareContent(Object request, long value, Continuation continuation) {
        return Unit.INSTANCE;
    }

    // ---- dialogs ----

    /**
     * A list dialog: title, an optional message above the items, and onChoice(dialog, index) when an
     * item is picked; returns the dialog shown. defaults is Kotlin's mask of the arguments left at
     * their default.
     */
    public static AlertDialog showChoiceDialog(MainActivity activity, String title, Object[] items, CharSequence message, Function2 onChoice, int defaults) {
        CharSequence[] labels = new CharSequence[items.length];
        for (int i = 0; i < items.length; i++) {
            labels[i] = String.valueOf(items[i]);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (message == null) {
            builder.setTitle(title);
        } else {
            builder.setCustomTitle(dialogHeader(activity, title, message));
        }
        builder.setItems(labels, (dialog, which) -> onChoice.invoke(dialog, which));
        return builder.show();
    }

    public static AlertDialog showChoiceDialog$default(MainActivity activity, String title, Object[] items, CharSequence message, Function2 onChoice, int defaults) {
        return showChoiceDialog(activity, title, items, message, onChoice, defaults);
    }

    public static AlertDialog showOptionsDialog(MainActivity activity, String title, Object[] items, CharSequence message, Function2 onChoice, int defaults) {
        return showChoiceDialog(activity, title, items, message, onChoice, defaults);
    }

    /** The title and message of a list dialog, as AlertDialog shows a message in place of its list. */
    private static View dialogHeader(MainActivity activity, String title, CharSequence message) {
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (24.0f * density);
        header.setPadding(pad, (int) (20.0f * density), pad, (int) (8.0f * density));
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextSize(20.0f);
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        header.addView(titleView);
        TextView messageView = new TextView(activity);
        messageView.setText(message);
        messageView.setTextSize(14.0f);
        messageView.setPadding(0, (int) (8.0f * density), 0, 0);
        header.addView(messageView);
        return header;
    }

    /** Shows the dialog with its positive button focused. */
    public void focusDialogButton(AlertDialog dialog) {
        dialog.show();
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (button != null) {
            button.requestFocus();
        }
    }

    /** A dialog with a text field: onOk runs on the positive button. */
    public void showInputDialog(String title, String message, EditText input, String positiveLabel, Function0 onOk) {
        FrameLayout holder = new FrameLayout(this);
        int pad = (int) (20.0f * getResources().getDisplayMetrics().density);
        holder.setPadding(pad, pad / 2, pad, 0);
        holder.addView(input);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setView(holder)
                .setPositiveButton(positiveLabel, (d, which) -> onOk.invoke())
                .setNegativeButton(getString(R.string.btn_cancel), null)
                .create();
        dialog.setOnShowListener(new DialogShowListener(this, input, (byte) 0));
        dialog.show();
    }

    /** Full-screen dialog with the first row of its list focused (DialogShowListener on show). */
    public static void setupFullscreenDialog(AlertDialog dialog, RecyclerView list) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        list.requestFocus();
        list.post(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
            if (holder != null) {
                holder.itemView.requestFocus();
            }
        });
    }

    /** Closes the dialog, then hands value to callback. */
    public static void dismissAndDeliver(AlertDialog dialog, ActionCallback callback, String value, Object unused) {
        dialog.dismiss();
        callback.invoke(value);
    }

    /** Closes the dialog; with a channel id, opens that live channel. */
    public static void onDialogResult(AlertDialog dialog, MainActivity activity, String streamId) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (streamId != null) {
            activity.loadLiveCategories(streamId);
        }
    }

    // ---- focus and drawing helpers ----

    public static boolean isDescendantOf(View view, View ancestor) {
        if (ancestor == null) {
            return false;
        }
        View current = view;
        while (current != null) {
            if (current == ancestor) {
                return true;
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return false;
    }

    /** Focuses the first visible focusable view in root (root itself first); true when one took focus. */
    public static boolean focusFirstFocusable(View root) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root.isFocusable() && root.requestFocus()) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (focusFirstFocusable(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Focuses the content of the details screen, trying again while it is not laid out yet. */
    public void requestFocusRetry(int attempt) {
        View content = movieDetailsContent;
        if ((content != null && content.isShown() && focusFirstFocusable(content)) || attempt >= 5) {
            return;
        }
        uiHandler.postDelayed(() -> requestFocusRetry(attempt + 1), 150L);
    }

    /** Focuses the row at position of the stream list, scrolling to it first when it is not shown. */
    public void focusItemAt(int position) {
        RecyclerView list = liveChannelList;
        if (list == null) {
            return;
        }
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.itemView.requestFocus();
            return;
        }
        list.scrollToPosition(position);
        list.post(() -> {
            RecyclerView.ViewHolder laidOut = list.findViewHolderForAdapterPosition(position);
            if (laidOut != null) {
                laidOut.itemView.requestFocus();
            }
        });
    }

    /** Applies filter to the images and backgrounds of view and of every view inside it. */
    public void applyColorFilterRecursive(View view, ColorFilter filter) {
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(filter);
        }
        Drawable background = view.getBackground();
        if (background != null) {
            background.mutate().setColorFilter(filter);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyColorFilterRecursive(group.getChildAt(i), filter);
            }
        }
    }

    /** A dark rounded button background (10 dp corners) with a stroke of strokeWidth pixels when it is above 0. */
    public static GradientDrawable createRoundedBackground(float density, int strokeColor, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(10.0f * density);
        drawable.setColor(-14803422);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    // ---- small nested types ----

    /** The backend's root address (ServerConfig) as an object, for activity.serverConfig.baseUrl(). */
    public static final class ServerAddress {
        public String baseUrl() {
            return ServerConfig.baseUrl();
        }
    }

    /** The playback of the activity's player, as the resume on return sees it. */
    public final class PlaybackControl {
        public void resume() {
            if (player != null) {
                player.play();
            }
        }
    }

    // ---- sources, playlists, profiles, device link, backup ----

    /** The spinner shown while a playlist loads, under the name the Kotlin loaders use. */
    public View getLoadingView() {
        return loadingProgress;
    }

    /** The catalogue key of a playlist's saved lists (handleLoadFailure). */
    public String keyForPlaylist(String playlistId) {
        return resolvePlaylistKey(playlistId);
    }

    public void showPlaylistScreen() {
        showPlaylists();
    }

    /** Shows a dialog with the focus on its first button (showCentered). */
    public void presentDialog(AlertDialog dialog) {
        showCentered(dialog);
    }

    /** A new playlist whose first load failed is dropped and its form shown again, filled, to be corrected. */
    public void showPlaylistForm(String playlistId, ApiSpec pending) {
        deletePlaylist(playlistId, pending);
        new PlaylistTask(this, (PlaylistProfile) pending.clientKey, (byte) 1).invoke();
        currentCategory = null;
    }

    /** The playlist cards as saved (the free channels last) and the active playlist's id; not on the UI thread. */
    public kotlin.Pair<List<PlaylistProfile>, String> readSyncState() {
        return new kotlin.Pair<>(CollectionsKt.plus(loadPlaylists(), createFreeChannelsProfile()), getActivePlaylistId());
    }

    /** Set while the server's playlist changes are applied (ActionRunnable kind 15). */
    public boolean syncInProgress;

    /** The catalogue key of a playlist's saved lists (ActionRunnable kind 15). */
    public String playlistDataKey(String playlistId) {
        return getPlaylistKey(playlistId);
    }

    /** Saves the active playlist's id; null leaves no playlist active. */
    public void setActivePlaylistId(String playlistId) {
        SharedPreferences.Editor edit = getSharedPreferences("FastPlayerPrefs", 0).edit();
        if (playlistId == null) {
            edit.remove("pref_active_playlist");
        } else {
            edit.putString("pref_active_playlist", playlistId);
        }
        edit.apply();
    }

    /** Forgets the loaded content of the playlist that was active (clearPlaylistState). */
    public void clearLoadedContent() {
        clearPlaylistState();
    }

    /** Shows the categories kept for a playlist (loadCategoriesCache) until its own are loaded. */
    public void restoreCategoriesCache(List<CategoryItem> categories) {
        allCategories.clear();
        allCategories.addAll(categories);
        updateCategoryCounts();
    }

    /**
     * Connects an Xtream playlist with the given source (XtreamDetailsFetcher.refreshAndApplyPlaylist),
     * in the background when its categories were restored from the cache; categoryId, when given,
     * is the live category to reopen.
     */
    public void applyPlaylistConfig(String playlistId, String server, String user, String pass, String categoryId, String categoryName, boolean restored) {
        PlaylistProfile saved = findPlaylist(playlistId);
        PlaylistProfile profile = new PlaylistProfile(playlistId, saved != null ? saved.getName() : playlistId, "XTREAM", "", server, user, pass, saved != null ? saved.getPin() : "");
        if (categoryId != null) {
            getSharedPreferences("FastPlayerPrefs", 0).edit().putString("pref_last_live_category_id", categoryId).apply();
        }
        connectProfile(profile, null, false, restored);
    }

    /** The playlist of the built-in free channels: it has no edit button and is never synced. */
    public static final String FREE_CHANNELS_ID = "builtin_free_channels";
    /** The M3U list behind the built-in free channels, on the app's backend. */
    private static final String FREE_CHANNELS_PATH = "/free_channels.m3u";

    /** The app identity every backup carries and is checked against on restore. */
    public String backupAppTag = "FastPlayer/" + LicensePrefs.VERSION_CODE;
    /** Request code of the voice search (startActivityForResult). */
    public int authFlags = 4242;
    /** Set while the home backdrop shows a picture, cleared when it has none. */
    public boolean autoPlay;
    /** Set while a new playlist is being connected: the list is then not final and the sync does not upload it. */
    public boolean backdropLoading;
    /** Set while a playlist sync with the server runs. */
    public boolean cancelRequested;
    /** The 5 s refresh of the playlists screen, null when it is not running. */
    public MainActivityTicker playlistsRefreshTask;
    /** The playlists grid. */
    public RecyclerView channelList;
    /** The device-link server kept by the activity, released with its dialog. */
    public ContentFilter controller;
    /** Id of the playlist the form edits, null for a new playlist. */
    public String currentCategory;
    /** The source type of the form's open tab: XTREAM, M3U or STALKER. */
    public String editedSource = "XTREAM";
    /** The category requests of the last Xtream load that failed. */
    public final Set<String> failedActions = ConcurrentHashMap.newKeySet();
    /** The M3U file picker; DialogActionHandler kind 0 copies the chosen file. */
    public final ActivityResultLauncher<String[]> filePickerLauncher = registerForActivityResult(new ActivityResultContracts.OpenDocument(), new DialogActionHandler(this, (byte) 0));
    /** The labels of the film/series sort choices (the same as menuLabels). */
    public String[] keyOptionValues;
    /** Why the last Xtream request failed. */
    public volatile String lastError;
    /** The device link of the open link dialog. */
    public LinkController linkController;
    /** Live channels already fetched, by category id. */
    public final HashMap<String, List<StreamItem>> liveCache = new HashMap<>();
    /** The spinner shown over every screen while a playlist loads. */
    public View loadingProgress;
    /** The merged list of the account's streams (the match channel search), rebuilt when null. */
    public List<StreamItem> profileList;
    /** Set when the settings screen is opened to refresh its labels. */
    public boolean refreshPending;
    /** The film/series search box (the browsing part binds it). */
    public EditText searchInput;

    // The add-playlist form.
    public EditText playlistNameInput;
    /** The playlist's PIN (a saved source's description). */
    public EditText descriptionInput;
    public EditText serverInput;
    public EditText usernameInput;
    public EditText passwordInput;
    public EditText m3uUrlInput;
    public View m3uSaveButton;
    public EditText portalUrlInput;
    public EditText macAddressInput;
    /** The Stalker source made from the portal and the MAC. */
    public TextView sourceUrlLabel;

    private View xtreamPanel;
    private View m3uPanel;
    private View stalkerPanel;
    private View tabXtream;
    private View tabM3u;
    private View tabStalker;
    private TileAdapter playlistAdapter;
    private final Handler refreshHandler = new Handler(Looper.getMainLooper());

    /** What buildPublicPlaylists gives: the playlists another device may read, as JSON. */
    public static final class PublicPlaylists {
        public final Object json;

        PublicPlaylists(JSONArray json) {
            this.json = json;
        }
    }

    private void bindSourcesViews() {
        loadingProgress = findViewById(R.id.loading_progress);
        if (loadingProgress != null) {
            loadingProgress.bringToFront();
        }
        playlistNameInput = findViewById(R.id.playlist_name_input);
        descriptionInput = findViewById(R.id.description_input);
        serverInput = findViewById(R.id.server_input);
        usernameInput = findViewById(R.id.username_input);
        passwordInput = findViewById(R.id.password_input);
        m3uUrlInput = findViewById(R.id.m3u_url_input);
        m3uSaveButton = findViewById(R.id.m3u_save_button);
        portalUrlInput = findViewById(R.id.portal_url_input);
        macAddressInput = findViewById(R.id.mac_address_input);
        sourceUrlLabel = findViewById(R.id.source_url_label);
        xtreamPanel = findViewById(R.id.xtream_panel);
        m3uPanel = findViewById(R.id.m3u_panel);
        stalkerPanel = findViewById(R.id.stalker_panel);
        tabXtream = findViewById(R.id.tab_xtream);
        tabM3u = findViewById(R.id.tab_m3u);
        tabStalker = findViewById(R.id.tab_stalker);
        channelList = findViewById(R.id.channel_list);
        keyOptionValues = menuLabels;

        tabXtream.setOnClickListener(new MainMenuClickListener(this, (byte) 5));
        tabM3u.setOnClickListener(new MainMenuClickListener(this, (byte) 4));
        tabStalker.setOnClickListener(new MainMenuClickListener(this, (byte) 6));
        serverInput.addTextChangedListener(new TextWatcherListener(this, (byte) 3));
        m3uUrlInput.addTextChangedListener(new TextWatcherListener(this, (byte) 4));
        ((CompoundButton) findViewById(R.id.show_password)).setOnCheckedChangeListener(new PasswordToggleListener(this));
        findViewById(R.id.xtream_save_button).setOnClickListener(v -> connectXtream(this, false, null, 6));
        m3uSaveButton.setOnClickListener(v -> connectM3u(this, null, 6));
        findViewById(R.id.m3u_file_button).setOnClickListener(new ActionClickListener3(this, (byte) 19));
        findViewById(R.id.stalker_save_button).setOnClickListener(new ActionClickListener3(this, (byte) 7));
        findViewById(R.id.receive_playlists_button).setOnClickListener(new ActionClickListener3(this, (byte) 24));

        findViewById(R.id.refresh_account_button).setOnClickListener(new ActionClickListener2(this, (byte) 12));
        findViewById(R.id.link_devices_button).setOnClickListener(new ActionClickListener2(this, (byte) 0));
        findViewById(R.id.manage_web_button).setOnClickListener(v -> BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new MainActivityBackgroundJob(this, ServerConfig.baseUrl() + "/fastplayer_license/manage_playlist.php", null, (byte) 11)));
        playlistAdapter = new TileAdapter(new MainActivityActionHandler(this, (byte) 19), new MainActivityActionHandler(this, (byte) 16),
                new MainActivityAction(this, (byte) 5), new MainActivityActionHandler(this, (byte) 17));
        channelList.setLayoutManager(new GridLayoutManager(this, 4));
        channelList.setAdapter(playlistAdapter);
    }

    private void onSourcesScreenShown(Screen screen) {
        if (screen == Screen.PLAYLISTS) {
            refreshPlaylistAdapter();
            channelList.post(new ActivityTask(this, (byte) 13));
            if (playlistsRefreshTask == null) {
                playlistsRefreshTask = new MainActivityTicker(this, (byte) 3);
                backgroundHandler.postDelayed(playlistsRefreshTask, 5000L);
            }
        } else if (screen == Screen.ADD_PLAYLIST) {
            View first = "XTREAM".equals(editedSource) ? tabXtream : "M3U".equals(editedSource) ? tabM3u : tabStalker;
            first.requestFocus();
        }
    }

    // ---- the form ----

    /** Opens the form's tab for a source type (XTREAM, M3U or STALKER). */
    public void applyModeTabs(String mode) {
        editedSource = mode;
        xtreamPanel.setVisibility("XTREAM".equals(mode) ? View.VISIBLE : View.GONE);
        m3uPanel.setVisibility("M3U".equals(mode) ? View.VISIBLE : View.GONE);
        stalkerPanel.setVisibility("STALKER".equals(mode) ? View.VISIBLE : View.GONE);
        tabXtream.setSelected("XTREAM".equals(mode));
        tabM3u.setSelected("M3U".equals(mode));
        tabStalker.setSelected("STALKER".equals(mode));
    }

    public void selectSourceType(String mode) {
        applyModeTabs(mode);
    }

    /** Shows or hides the form's panel of a source type. */
    public static void setVisibleWithFilter(MainActivity a, boolean visible, Object mode, int defaults) {
        View panel = "M3U".equals(mode) ? a.m3uPanel : "STALKER".equals(mode) ? a.stalkerPanel : a.xtreamPanel;
        panel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Saves and connects the form's source of a type; STALKER takes the source made in sourceUrlLabel. */
    public static void reloadWithFilter(MainActivity a, Object mode, int defaults) {
        if ("XTREAM".equals(mode)) {
            connectXtream(a, false, null, 6);
        } else if ("STALKER".equals(mode)) {
            a.saveFormAndConnect("M3U", a.sourceUrlLabel.getText().toString().trim(), false);
        } else {
            connectM3u(a, null, 6);
        }
    }

    /** A full Xtream address typed or pasted (…?username=U&password=P…) fills the server, user and password. */
    public void fillFromUrl(String text) {
        Uri uri;
        try {
            uri = Uri.parse(text.trim());
        } catch (Exception e) {
            return;
        }
        if (uri.getScheme() == null || uri.getHost() == null || uri.isOpaque()) {
            return;
        }
        String user = uri.getQueryParameter("username");
        String pass = uri.getQueryParameter("password");
        if (user == null || pass == null) {
            return;
        }
        String server = uri.getScheme() + "://" + uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : "");
        // Posted: the text may change inside the server field's own watcher.
        serverInput.post(() -> {
            serverInput.setText(server);
            usernameInput.setText(user);
            passwordInput.setText(pass);
        });
    }

    /** The form's Xtream account: saved as a playlist and connected; refresh is the start's reconnection of the saved source. */
    public static void connectXtream(MainActivity a, boolean refresh, ApiSpec spec, int defaults) {
        String server = a.serverInput.getText().toString().trim();
        String user = a.usernameInput.getText().toString().trim();
        String pass = a.passwordInput.getText().toString().trim();
        if (server.isEmpty() || user.isEmpty() || pass.isEmpty()) {
            Toast.makeText(a, a.getString(R.string.fields_missing_xtream), Toast.LENGTH_LONG).show();
            return;
        }
        a.saveFormAndConnect("XTREAM", ServerConfig.normalizeUrl(server), refresh);
    }

    /** The form's M3U link or file: saved as a playlist and connected. */
    public static void connectM3u(MainActivity a, ApiSpec spec, int defaults) {
        String url = a.m3uUrlInput.getText().toString().trim();
        if (url.isEmpty()) {
            Toast.makeText(a, a.getString(R.string.fields_missing_m3u), Toast.LENGTH_LONG).show();
            return;
        }
        a.saveFormAndConnect("M3U", url, false);
    }

    /**
     * Saves the form as a playlist (the one edited, the saved one with the same source, or a new
     * one) and connects it. A new playlist is dropped again if it cannot be read.
     */
    private void saveFormAndConnect(String mode, String source, boolean refresh) {
        String name = playlistNameInput.getText().toString().trim();
        String pin = descriptionInput.getText().toString().trim();
        String user = "XTREAM".equals(mode) ? usernameInput.getText().toString().trim() : "";
        String pass = "XTREAM".equals(mode) ? passwordInput.getText().toString().trim() : "";
        String server = "XTREAM".equals(mode) ? source : "";
        String m3uUrl = "XTREAM".equals(mode) ? "" : source;
        ArrayList<PlaylistProfile> playlists = loadPlaylists();
        PlaylistProfile old = null;
        for (PlaylistProfile p : playlists) {
            boolean same = currentCategory != null ? p.getId().equals(currentCategory)
                    : p.getMode().equals(mode) && p.getServer().equals(server) && p.getUser().equals(user) && p.getM3uUrl().equals(m3uUrl);
            if (same) {
                old = p;
            }
        }
        if (name.isEmpty()) {
            Uri address = Uri.parse(m3uUrl.startsWith("stalker:") ? m3uUrl.substring(8) : "XTREAM".equals(mode) ? server : m3uUrl);
            name = old != null ? old.getName() : address.getLastPathSegment() != null && m3uUrl.startsWith("file:") ? address.getLastPathSegment() : String.valueOf(address.getHost());
        }
        String id = old != null ? old.getId() : "pl" + System.currentTimeMillis();
        PlaylistProfile profile = new PlaylistProfile(id, name, mode, m3uUrl, server, user, pass, pin);
        if (old != null) {
            playlists.set(playlists.indexOf(old), profile);
            boolean sourceChanged = !old.getM3uUrl().equals(m3uUrl) || !old.getServer().equals(server) || !old.getUser().equals(user) || !old.getPass().equals(pass);
            if (sourceChanged) {
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new MainActivityBackgroundJob(this, resolvePlaylistKey(id), null, (byte) 0));
                new File(getFilesDir(), "cache_" + id + ".json").delete();
            }
        } else {
            playlists.add(profile);
        }
        savePlaylists(playlists);
        currentCategory = null;
        connectProfile(profile, old == null ? new ApiSpec(id, null, profile) : null, refresh, false);
    }

    /**
     * Loads a playlist's categories (Xtream) or list (M3U, Stalker, free channels) in the
     * background; spec marks a new playlist, keepCache a background refresh.
     */
    private void connectProfile(PlaylistProfile p, ApiSpec spec, boolean stopOnPermanentError, boolean keepCache) {
        backdropLoading = spec != null;
        lastError = null;
        if (loadingProgress != null && !keepCache) {
            loadingProgress.setVisibility(View.VISIBLE);
        }
        if ("XTREAM".equals(p.getMode())) {
            PlaylistLoader loader = new PlaylistLoader(this, ServerConfig.normalizeUrl(p.getServer()), p.getUser(), p.getPass(), stopOnPermanentError, p.getName(), true, keepCache, spec, p.getId());
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> loader.load((Continuation) continuation));
        } else {
            RemotePlaylistLoader loader = new RemotePlaylistLoader(this, p.getM3uUrl(), spec, p.getId(), keepCache);
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> loader.load((Continuation) continuation));
        }
    }

    /** A loaded playlist becomes the active one: its source goes to the prefs the loaders read. */
    private void onSourceLoaded(String playlistId) {
        backdropLoading = false;
        PlaylistProfile p = findPlaylist(playlistId);
        if (p == null) {
            return;
        }
        SharedPreferences.Editor edit = getSharedPreferences("FastPlayerPrefs", 0).edit()
                .putString("pref_active_playlist", p.getId())
                .putString("pref_mode", p.getMode())
                .putString("pref_m3u_url", p.getM3uUrl())
                .putString("pref_xtream_server", p.getServer())
                .putString("pref_xtream_user", p.getUser())
                .putString("pref_xtream_pass", p.getPass());
        if (!"XTREAM".equals(p.getMode())) {
            edit.putString("pref_playlist_name", p.getName()).remove("pref_playlist_exp").remove("pref_active_cons").remove("pref_max_cons").remove("pref_exp_epoch");
        }
        edit.apply();
        // The counts are taken again for the account that is now the active one.
        updateCategoryCounts();
        saveCategoriesCache(p.getId());
        refreshPlaylistAdapter();
        if (!"XTREAM".equals(p.getMode())) {
            // The M3U's lists go to the catalogue, where the matches' channel search and the lock pickers look.
            for (ContentType type : ContentType.values()) {
                ArrayList<StreamItem> items = new ArrayList<>();
                for (CategoryItem c : allCategories) {
                    if (c.getType() == type && streamsByCategory.get(c.getId()) != null) {
                        items.addAll(streamsByCategory.get(c.getId()));
                    }
                }
                saveListToDb(type, getPlaylistKey(p.getId()), items);
            }
        }
    }

    private PlaylistProfile findPlaylist(String id) {
        for (PlaylistProfile p : CollectionsKt.plus(loadPlaylists(), createFreeChannelsProfile())) {
            if (p.getId().equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** The Xtream loader's categories are in: the playlist is saved as the active one. */
    public void refreshCategory(String playlistId) {
        onSourceLoaded(playlistId);
    }

    /** The M3U loader's list is in: the playlist is saved as the active one. */
    public void updateRecentSource(String playlistId) {
        onSourceLoaded(playlistId);
    }

    /** Reports an M3U source's host to the licence server (its type counts). */
    public void saveM3uSource(String source) {
        String host;
        try {
            host = new URI(source).getHost();
        } catch (Exception e) {
            host = null;
        }
        getServiceClient().recordSource("M3U", host == null ? "" : host);
    }

    /** A new playlist that could not be read is taken out of the list again. */
    public void deletePlaylist(String playlistId, ApiSpec spec) {
        backdropLoading = false;
        ArrayList<PlaylistProfile> playlists = loadPlaylists();
        ArrayList<PlaylistProfile> kept = new ArrayList<>();
        for (PlaylistProfile p : playlists) {
            if (!p.getId().equals(playlistId)) {
                kept.add(p);
            }
        }
        savePlaylists(kept);
        new File(getFilesDir(), "cache_" + playlistId + ".json").delete();
        refreshPlaylistAdapter();
    }

    /** Loads the active playlist again after 10 min, silently, if it is still the active one. */
    public void scheduleRefresh(String playlistId, long atMillis) {
        refreshHandler.removeCallbacksAndMessages(null);
        refreshHandler.postDelayed(() -> {
            PlaylistProfile p = findPlaylist(playlistId);
            if (p != null && playlistId.equals(getActivePlaylistId())) {
                connectProfile(p, null, true, true);
            }
        }, Math.max(0L, atMillis - System.currentTimeMillis()));
    }

    public String currentPlaylistId() {
        String id = getActivePlaylistId();
        return id == null ? "" : id;
    }

    /** Shows a dialog and puts the focus on its first button. */
    public void showCentered(AlertDialog dialog) {
        dialog.show();
        Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (ok != null) {
            // Once the window is laid out: before that, the view takes no focus where the default is touch mode.
            ok.post(ok::requestFocus);
        }
    }

    public void playStalkerLink(long streamId, String url) {
        loadStream(url, null);
    }

    // ---- Xtream requests ----

    /** The Xtream account check: player_api.php with the user and password. */
    public XtreamAuthResult failoverTask(String server, String user, String pass, boolean stopOnPermanentError) {
        String url = ServerConfig.normalizeUrl(server) + "/player_api.php?username=" + Uri.encode(user) + "&password=" + Uri.encode(pass);
        try {
            JSONObject body = new JSONObject(xtreamGet(url));
            JSONObject info = body.optJSONObject("user_info");
            if (info == null) {
                return new XtreamAuthResult(user, "", false, "réponse invalide : pas de user_info", "", "", 0L, 112);
            }
            String auth = info.optString("auth", "0");
            String status = info.optString("status", "");
            if (!"1".equals(auth) && !"true".equals(auth)) {
                return new XtreamAuthResult(user, "", false, "auth=0 " + status, "", "", 0L, 112);
            }
            long epoch = 0L;
            try {
                epoch = Long.parseLong(info.optString("exp_date", "0"));
            } catch (NumberFormatException ignored) {
            }
            String expDate = epoch > 0 ? new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE).format(new Date(epoch * 1000L)) : "Illimité";
            return new XtreamAuthResult(info.optString("username", user), expDate, true, null, info.optString("active_cons", "0"), info.optString("max_connections", "0"), epoch, 0);
        } catch (IOException e) {
            return new XtreamAuthResult(user, "", false, e.getMessage() != null && e.getMessage().startsWith("HTTP ") ? e.getMessage() : "réseau : " + e, "", "", 0L, 112);
        } catch (Exception e) {
            return new XtreamAuthResult(user, "", false, "réponse invalide : " + e.getMessage(), "", "", 0L, 112);
        }
    }

    /** One Xtream category list (get_live/vod/series_categories), with up to 3 tries; a failure is recorded in failedActions. */
    public List<CategoryItem> loadCategoriesWithRetry(String server, String user, String pass, String action, ContentType type) {
        String url = ServerConfig.normalizeUrl(server) + "/player_api.php?username=" + Uri.encode(user) + "&password=" + Uri.encode(pass) + "&action=" + action;
        String error = null;
        for (int attempt = 1; attempt <= 3; attempt++) {
            try {
                JSONArray array = new JSONArray(xtreamGet(url));
                ArrayList<CategoryItem> categories = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject c = array.optJSONObject(i);
                    if (c != null && c.optString("category_id").length() > 0) {
                        categories.add(new CategoryItem(c.optString("category_id"), c.optString("category_name"), type, 0));
                    }
                }
                return categories;
            } catch (IOException e) {
                error = e.getMessage() != null && e.getMessage().startsWith("HTTP ") ? e.getMessage() : "réseau : " + e;
            } catch (Exception e) {
                error = "réponse invalide : " + e.getMessage();
            }
            if (!isRetryableError(error) || attempt == 3) {
                break;
            }
            try {
                Thread.sleep(attempt * 1500L);
            } catch (InterruptedException e) {
                break;
            }
        }
        failedActions.add(action);
        lastError = action + " : " + error;
        return new ArrayList<>();
    }

    private String xtreamGet(String url) throws IOException {
        Request request = new Request.Builder().url(url).header("User-Agent", "VLC/3.0.18").build();
        try (Response response = httpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body() != null ? response.body().string() : "";
        }
    }

    public static boolean isAuthFailure(String reason) {
        return reason != null && (reason.startsWith("auth=0") || reason.equals("HTTP 401") || reason.equals("HTTP 403"));
    }

    public static boolean isServerBusy(String reason) {
        return reason != null && (reason.equals("HTTP 429") || reason.equals("HTTP 502") || reason.equals("HTTP 503") || reason.equals("HTTP 504") || reason.equals("HTTP 509"));
    }

    public static boolean isConnectionFailure(String reason) {
        return reason != null && reason.startsWith("réseau");
    }

    /** An error no retry can mend: the account is refused. */
    public static boolean isPermanentError(String reason) {
        return isAuthFailure(reason);
    }

    public static boolean isRetryableError(String reason) {
        return reason != null && (isServerBusy(reason) || isConnectionFailure(reason) || reason.startsWith("HTTP 5") || reason.equals("HTTP 408"));
    }

    // ---- M3U ----

    public File resolveLocalM3uFile(String url) {
        return url.startsWith("file://") ? new File(Uri.parse(url).getPath()) : null;
    }

    /** The value of NAME="…" in an #EXTINF line, or null. */
    public static String extractAttribute(String line, String name) {
        Matcher m = Pattern.compile(Pattern.quote(name) + "=\"([^\"]*)\"").matcher(line);
        if (!m.find()) {
            return null;
        }
        String value = m.group(1).trim();
        return value.isEmpty() ? null : value;
    }

    public String parseExtinfAttribute(String line, String name) {
        return extractAttribute(line, name);
    }

    /** The channel name of an #EXTINF line: what follows the first comma outside quotes, or null. */
    public String parseExtinfTitle(String line) {
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (c == ',' && !quoted) {
                String name = line.substring(i + 1).trim();
                return name.isEmpty() ? null : name;
            }
        }
        return null;
    }

    /** An M3U group as a category: MOVIE/FILM/VOD groups are films, SERIE ones series, the others live. */
    public CategoryItem createM3uCategory(String group) {
        String upper = group.toUpperCase(Locale.ROOT);
        ContentType type = upper.contains("MOVIE") || upper.contains("FILM") || upper.contains("VOD") ? ContentType.MOVIE
                : upper.contains("SERIE") ? ContentType.SERIES : ContentType.LIVE;
        return new CategoryItem(group.toLowerCase(Locale.ROOT).replace(" ", "_"), group, type, 0);
    }

    public StreamItem createM3uStream(String name, String url, CategoryItem category, String logo) {
        String id = "m3u" + Integer.toHexString((category.getId() + "|" + url).hashCode());
        return new StreamItem(id, name, url, logo, category.getId(), category.getName(), category.getType(), null, "", "", null, false, 0, false);
    }

    /** The streams of a type kept in the catalogue for a source; forceRefresh skips them. */
    public Object loadCatalogContent(ContentType type, String source, Function1 callback, boolean forceRefresh) {
        ArrayList<StreamItem> items = forceRefresh ? null : getCatalog().loadStreams(type, source);
        if (items == null || items.isEmpty()) {
            return null;
        }
        callback.invoke(items);
        return items;
    }

    public void cacheLiveChannels(CategoryItem category, List<StreamItem> channels) {
        liveCache.put(category.getId(), channels);
        streamsByCategory.put(category.getId(), channels);
        updateCategoryCounts();
    }

    /** The whole live list of the account, kept by category for the categories not loaded yet; the counts follow. */
    private void cacheLiveStreams(List<StreamItem> streams) {
        HashMap<String, List<StreamItem>> byCategory = new HashMap<>();
        for (StreamItem s : streams) {
            byCategory.computeIfAbsent(s.getCategoryId(), k -> new ArrayList<>()).add(s);
        }
        for (CategoryItem c : allCategories) {
            if (c.getType() == ContentType.LIVE) {
                streamsByCategory.putIfAbsent(c.getId(), byCategory.getOrDefault(c.getId(), new ArrayList<>()));
            }
        }
        updateCategoryCounts();
    }

    /** After a load, tells how many film and series categories are new (nothing on a first load). */
    public void announceNewContent(Set<String> previousIds, List<CategoryItem> categories) {
        if (previousIds.isEmpty()) {
            return;
        }
        int added = 0;
        for (CategoryItem c : categories) {
            if (!previousIds.contains(c.getId())) {
                added++;
            }
        }
        if (added > 0) {
            Toast.makeText(this, getString(R.string.new_content_toast, added), Toast.LENGTH_LONG).show();
        }
    }

    /** The categories kept for a playlist (cache_ID.json), or null. */
    public ArrayList<CategoryItem> loadCategoriesCache(String playlistId) {
        File file = new File(getFilesDir(), "cache_" + playlistId + ".json");
        if (!file.exists()) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            ArrayList<CategoryItem> categories = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject c = array.getJSONObject(i);
                categories.add(new CategoryItem(c.getString("id"), c.getString("name"), ContentType.valueOf(c.getString("type")), c.optInt("count")));
            }
            return categories;
        } catch (Exception e) {
            return null;
        }
    }

    private void saveCategoriesCache(String playlistId) {
        try {
            JSONArray array = new JSONArray();
            for (Object item : allCategories) {
                CategoryItem c = (CategoryItem) item;
                array.put(new JSONObject().put("id", c.getId()).put("name", c.getName()).put("type", c.getType().name()).put("count", c.getItemCount()));
            }
            Files.write(new File(getFilesDir(), "cache_" + playlistId + ".json").toPath(), array.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.w("FastPlayer", "Cache des catégories non écrit", e);
        }
    }

    // ---- the playlists ----

    /** The saved playlists (pref_playlists), the built-in free channels not included. */
    public ArrayList<PlaylistProfile> loadPlaylists() {
        ArrayList<PlaylistProfile> playlists = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(getSharedPreferences("FastPlayerPrefs", 0).getString("pref_playlists", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject p = array.getJSONObject(i);
                playlists.add(new PlaylistProfile(p.getString("id"), p.optString("name"), p.optString("mode", "M3U"), p.optString("m3uUrl"), p.optString("server"), p.optString("user"), p.optString("pass"), p.optString("pin")));
            }
        } catch (Exception e) {
            Log.w("FastPlayer", "Playlists illisibles", e);
        }
        return playlists;
    }

    /** Saves the playlists, then backs them up (encrypted sync message and device backup). */
    public void savePlaylists(ArrayList<PlaylistProfile> playlists) {
        JSONArray array = new JSONArray();
        try {
            for (PlaylistProfile p : playlists) {
                array.put(new JSONObject().put("id", p.getId()).put("name", p.getName()).put("mode", p.getMode()).put("m3uUrl", p.getM3uUrl())
                        .put("server", p.getServer()).put("user", p.getUser()).put("pass", p.getPass()).put("pin", p.getPin()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        getSharedPreferences("FastPlayerPrefs", 0).edit().putString("pref_playlists", array.toString()).apply();
        new ActivityTask(this, (byte) 4).run();
        new Thread(new DispatchTask(getApplicationContext(), this, (byte) 20), "device-backup").start();
    }

    public String getActivePlaylistId() {
        return getSharedPreferences("FastPlayerPrefs", 0).getString("pref_active_playlist", null);
    }

    /** Connects a playlist, which becomes the active one once loaded; null leaves no playlist active. */
    public void setActivePlaylist(PlaylistProfile profile) {
        if (profile == null) {
            getSharedPreferences("FastPlayerPrefs", 0).edit().remove("pref_active_playlist").apply();
        } else {
            applyProfile(profile);
        }
    }

    /** Switches to a playlist. */
    public void applyProfile(PlaylistProfile profile) {
        connectProfile(profile, null, false, false);
    }

    /** Forgets the loaded content and the source of the playlist that was active. */
    public void clearPlaylistState() {
        allCategories.clear();
        streamsByCategory.clear();
        liveCache.clear();
        allCategoryItems.clear();
        contentByType.clear();
        profileList = null;
        getSharedPreferences("FastPlayerPrefs", 0).edit().remove("pref_mode").remove("pref_m3u_url").remove("pref_xtream_server").remove("pref_xtream_user")
                .remove("pref_xtream_pass").remove("pref_playlist_name").remove("pref_playlist_exp").remove("pref_active_cons").remove("pref_max_cons").remove("pref_exp_epoch").apply();
        updateCategoryCounts();
    }

    public String resolvePlaylistKey(String playlistId) {
        return getPlaylistKey(playlistId);
    }

    public static PlaylistProfile createFreeChannelsProfile() {
        return new PlaylistProfile(FREE_CHANNELS_ID, "Chaînes gratuites", "M3U", ServerConfig.baseUrl() + FREE_CHANNELS_PATH, "", "", "", "");
    }

    public void showPlaylists() {
        showScreen(Screen.PLAYLISTS);
    }

    /** Redraws the playlist cards (the saved ones, then the free channels), the active one marked. */
    public void refreshPlaylistAdapter() {
        if (playlistAdapter == null) {
            return;
        }
        playlistAdapter.items = CollectionsKt.plus(loadPlaylists(), createFreeChannelsProfile());
        playlistAdapter.selectedId = getActivePlaylistId();
        playlistAdapter.notifyDataSetChanged();
    }

    /** A playlist's menu: use it, edit it or delete it (the free channels can only be used). */
    public void showPlaylistMenu(PlaylistProfile profile) {
        boolean builtin = FREE_CHANNELS_ID.equals(profile.getId());
        String[] rows = builtin ? new String[]{getString(R.string.playlist_use)}
                : new String[]{getString(R.string.playlist_use), getString(R.string.playlist_edit), getString(R.string.playlist_delete)};
        Function2 onRow = (dialog, which) -> {
            int row = (Integer) which;
            if (row == 0) {
                return new EventAction(this, profile, (byte) 12).invoke(dialog, which);
            }
            ((DialogInterface) dialog).dismiss();
            checkPinAndRun(profile, new PlaylistTask(this, profile, row == 1 ? (byte) 1 : (byte) 0));
            return Unit.INSTANCE;
        };
        showChoiceDialog(this, profile.getName(), (CharSequence[]) rows, null, onRow, 12);
    }

    /** Runs a playlist action, after its PIN when it has one. */
    public void checkPinAndRun(PlaylistProfile profile, Function0 task) {
        if (profile.getPin().isEmpty()) {
            task.invoke();
            return;
        }
        EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setGravity(Gravity.CENTER);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.playlist_pin_title))
                .setView(input)
                .setPositiveButton("OK", (d, w) -> {
                    if (input.getText().toString().equals(profile.getPin())) {
                        task.invoke();
                    } else {
                        Toast.makeText(this, getString(R.string.pin_incorrect), Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(getString(R.string.btn_cancel), null)
                .create();
        dialog.setOnShowListener(new InputShowListener(this, input, (byte) 0));
        dialog.show();
    }

    /** Loads the active playlist again (account details and categories). */
    public void refreshAccount() {
        PlaylistProfile p = findPlaylist(currentPlaylistId());
        if (p == null) {
            showPlaylists();
            return;
        }
        Toast.makeText(this, getString(R.string.account_refreshing), Toast.LENGTH_SHORT).show();
        connectProfile(p, null, false, false);
    }

    /** The playlists another device may read: every saved one, the free channels not included. */
    public PublicPlaylists buildPublicPlaylists() {
        JSONArray array = new JSONArray();
        try {
            for (PlaylistProfile p : loadPlaylists()) {
                array.put(new JSONObject().put("uid", p.getId()).put("name", p.getName()).put("mode", p.getMode()).put("m3u_url", p.getM3uUrl())
                        .put("server", p.getServer()).put("user", p.getUser()).put("pass", p.getPass()).put("pin", p.getPin()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new PublicPlaylists(array);
    }

    /** Adds received playlists, skipping those already saved (same source); gives how many were added. */
    public int importPlaylists(JSONArray received) {
        ArrayList<PlaylistProfile> playlists = loadPlaylists();
        int added = 0;
        for (int i = 0; i < received.length(); i++) {
            JSONObject o = received.optJSONObject(i);
            if (o == null) {
                continue;
            }
            String mode = o.optString("mode", "M3U");
            String m3uUrl = o.optString("m3u_url", o.optString("m3uUrl"));
            String server = o.optString("server");
            String user = o.optString("user");
            boolean known = false;
            for (PlaylistProfile p : playlists) {
                known |= p.getMode().equals(mode) && p.getM3uUrl().equals(m3uUrl) && p.getServer().equals(server) && p.getUser().equals(user);
            }
            if (known || (m3uUrl.isEmpty() && server.isEmpty())) {
                continue;
            }
            playlists.add(new PlaylistProfile("pl" + System.currentTimeMillis() + "_" + i, o.optString("name", "Playlist"), mode, m3uUrl, server, user, o.optString("pass"), o.optString("pin")));
            added++;
        }
        if (added > 0) {
            savePlaylists(playlists);
            runOnUiThread(this::refreshPlaylistAdapter);
        }
        return added;
    }

    /** Sends the playlists to the licence server and applies its changes (ActionRunnable kind 15). */
    public void startPlaylistSync() {
        if (cancelRequested) {
            return;
        }
        cancelRequested = true;
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new HomeLoadTask(this, null, (byte) 11));
    }

    // ---- profiles ----

    /** The app's profiles (pref_profiles), "main" always first. */
    public ArrayList<ProfileEntry> loadProfiles() {
        ArrayList<ProfileEntry> profiles = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(getSharedPreferences("FastPlayerPrefs", 0).getString("pref_profiles", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject p = array.getJSONObject(i);
                profiles.add(new ProfileEntry(p.getString("id"), p.optString("name"), p.optBoolean("kids")));
            }
        } catch (Exception e) {
            Log.w("FastPlayer", "Profils illisibles", e);
        }
        boolean hasMain = false;
        for (ProfileEntry p : profiles) {
            hasMain |= p.id.equals("main");
        }
        if (!hasMain) {
            profiles.add(0, new ProfileEntry("main", getString(R.string.profile_main), false));
        }
        return profiles;
    }

    public ArrayList<ProfileEntry> getProfiles() {
        return loadProfiles();
    }

    public void saveProfiles(ArrayList profiles) {
        JSONArray array = new JSONArray();
        try {
            for (Object item : profiles) {
                ProfileEntry p = (ProfileEntry) item;
                array.put(new JSONObject().put("id", p.id).put("name", p.name).put("kids", p.isKids));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        getSharedPreferences("FastPlayerPrefs", 0).edit().putString("pref_profiles", array.toString()).apply();
    }

    public String getCurrentProfileId() {
        return getSharedPreferences("FastPlayerPrefs", 0).getString("pref_current_profile", "main");
    }

    public void switchProfile(ProfileEntry profile) {
        Function0 switchTo = new BackupDialogListener(this, profile, (byte) 2);
        switchTo.invoke();
    }

    /** The current profile's part of the per-profile keys. */
    public String getProfileKey() {
        return getCurrentProfileId();
    }

    /** A preference key of the current profile: KEY|profile. */
    public String profileKey(String key) {
        return key + "|" + getProfileKey();
    }

    public String scopedPrefKey(String key) {
        return profileKey(key);
    }

    /** Reads the current profile's own lists again: favourites and recently watched (the keys the browsing part writes). */
    public void loadUserLists() {
        SharedPreferences prefs = getSharedPreferences("FastPlayerPrefs", 0);
        favoriteIds = new LinkedHashSet<>(prefs.getStringSet(buildStorageKey("pref_favorites"), new HashSet<>()));
        recentItems.clear();
        recentItems.addAll(parseStreamList(prefs.getString(buildStorageKey("pref_recently_watched"), "[]")));
        allCategoryItems.clear();
        updateCategoryCounts();
    }

    /** The StreamItems of a JSON array written by streamsToJson (keys: the StreamItem property names). */
    public static ArrayList<StreamItem> parseStreamList(String json) {
        ArrayList<StreamItem> items = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                items.add(new StreamItem(o.getString("id"), o.optString("name"), o.optString("streamUrl"), optionalString(o, "iconUrl"),
                        o.optString("categoryId"), o.optString("categoryName"), ContentType.valueOf(o.optString("type", "LIVE")),
                        optionalString(o, "containerExtension"), o.optString("rating"), o.optString("plot"),
                        optionalString(o, "epgChannelId"), o.optBoolean("isCatchup"), o.optInt("tvArchiveDays"), o.optBoolean("isEpisode")));
            }
        } catch (Exception e) {
            Log.w("FastPlayer", "Liste de chaînes illisible", e);
        }
        return items;
    }

    /** A text field that streamsToJson writes as "" when it is null. */
    private static String optionalString(JSONObject o, String key) {
        String value = o.optString(key, "");
        return value.isEmpty() || o.isNull(key) ? null : value;
    }

    /** The programme reminders (pref_reminders: [{startTs, title, stream}]). */
    public JSONArray loadReminders() {
        try {
            return new JSONArray(getSharedPreferences("FastPlayerPrefs", 0).getString("pref_reminders", "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    // ---- device link ----

    public boolean isTvDevice() {
        UiModeManager ui = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        return (ui != null && ui.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION)
                || getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    /** The name this device shows to the others. */
    public String deviceLabel() {
        String name = Settings.Global.getString(getContentResolver(), "device_name");
        return name != null && !name.isEmpty() ? name : Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** Cast to a Chromecast, or link another device (DialogActionHandler kind 20). */
    public void showLinkModeDialog() {
        showChoiceDialog(this, getString(R.string.link_title), (CharSequence[]) new String[]{getString(R.string.link_mode_cast), getString(R.string.link_mode_devices)},
                null, new DialogActionHandler(this, (byte) 20), 12);
    }

    /** A rounded, focusable button of the link dialog that runs its action. */
    public static TextView createBubbleButton(MainActivity a, float density, String text, Function0 onClick) {
        TextView button = new TextView(a);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(15.0f);
        button.setGravity(Gravity.CENTER);
        button.setFocusable(true);
        button.setClickable(true);
        int h = (int) (16.0f * density);
        int v = (int) (10.0f * density);
        button.setPadding(h, v, h, v);
        StateListDrawable background = new StateListDrawable();
        GradientDrawable focused = new GradientDrawable();
        focused.setColor(Color.parseColor("#FF2D55"));
        focused.setCornerRadius(24.0f * density);
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(Color.parseColor("#33FFFFFF"));
        normal.setCornerRadius(24.0f * density);
        background.addState(new int[]{android.R.attr.state_focused}, focused);
        background.addState(new int[]{}, normal);
        button.setBackground(background);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (6.0f * density);
        button.setLayoutParams(lp);
        button.setOnClickListener(view -> onClick.invoke());
        return button;
    }

    /**
     * A link request that failed: the status says why (no answer, or refused and the reason). A
     * device that no longer knows this one is forgotten; with an action to run again, it is asked
     * to link again at once, and once it allows, the action runs again (LinkActivationCallback).
     */
    public static void handleLinkError(LinkRequest device, LinkActionTask retry, ObjectRef linkRef, ObjectRef statusRef, ObjectRef refreshRef, MainActivity a) {
        ContentFilter link = (ContentFilter) linkRef.element;
        String reason = link != null ? link.message : "";
        if (link != null && reason.contains("non autorise")) {
            link.unlink(device.key);
            if (retry != null) {
                statusRef.element = a.getString(R.string.link_waiting_tv, device.label);
                ((Function0) refreshRef.element).invoke();
                link.executor.execute(new LinkClientTask((LinkClient) link, device, new LinkActivationCallback(device, retry::invoke, statusRef, refreshRef, linkRef, a), (byte) 0));
                return;
            }
        }
        String status = reason.toLowerCase(Locale.ROOT).contains("timeout") ? a.getString(R.string.link_timeout, device.name)
                : a.getString(R.string.link_refused) + " (" + reason + ")";
        statusRef.element = status;
        Toast.makeText(a, status, Toast.LENGTH_LONG).show();
        if (refreshRef.element != null) {
            ((Function0) refreshRef.element).invoke();
        }
    }

    // ---- backup ----

    public String getAndroidId() {
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The secret of this device's automatic backups. */
    public String deviceKey() {
        return "fastplayer|" + getAndroidId() + "|" + Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** The id this device's playlist backup is kept under. */
    public String deviceHash() {
        try {
            return BackupManager.sha256Hex(backupAppTag, "sync", deviceKey());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** AES-GCM with this device's key, for the playlist backup. */
    public Cipher createCipher(int mode, byte[] iv) throws GeneralSecurityException {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(deviceKey().getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }

    /** Posts a request to the backup store ({action, kind, id, data}); its answer, or null. Not on the UI thread. */
    public JSONObject uploadBackup(JSONObject request) {
        String answer = postBackupStore(request);
        if (answer == null) {
            return null;
        }
        try {
            return new JSONObject(answer);
        } catch (JSONException e) {
            return null;
        }
    }

    /** Posts the encrypted playlist backup; the answer is not used. */
    public void sendSyncMessage(JSONObject message) {
        postBackupStore(message);
    }

    private String postBackupStore(JSONObject body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(ServerConfig.baseUrl() + "/fastplayer_license/backup.php").openConnection();
            try {
                connection.setConnectTimeout(8000);
                connection.setReadTimeout(15000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                    return in == null ? null : new String(readAll(in), StandardCharsets.UTF_8);
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            Log.w("FastPlayer", "Serveur de sauvegarde injoignable : " + e.getMessage());
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) >= 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    /** With no playlist yet, offers once to restore a backup by its code. */
    public void maybeOfferBackupRestore() {
        SharedPreferences prefs = getSharedPreferences("FastPlayerPrefs", 0);
        if (!loadPlaylists().isEmpty() || prefs.getBoolean("pref_backup_restore_asked", false)) {
            return;
        }
        prefs.edit().putBoolean("pref_backup_restore_asked", true).apply();
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.backup_title))
                .setMessage(getString(R.string.backup_offer_msg))
                .setPositiveButton(getString(R.string.backup_restore_btn), (d, w) -> new DialogActionHandler(this, (byte) 12).invoke(d, 1))
                .setNegativeButton(getString(R.string.backup_offer_no), null)
                .create();
        focusDialogButton(dialog);
    }

    // ---- smaller pieces the other screens call ----

    /** The silent (false) or asked (true) update check. */
    public void checkForUpdates(boolean manual) {
        UpdateChecker checker = new UpdateChecker(this, manual);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> checker.check((Continuation) continuation));
    }

    /** Loads a poster or logo into its view (mask bit 4 clear: the small size). */
    public static void continueArtworkPending(MainActivity a, String url, ImageView view, int defaults) {
        if (url == null || url.trim().isEmpty()) {
            view.setTag(null);
            view.setImageDrawable(null);
            return;
        }
        if (url.equals(view.getTag())) {
            return;
        }
        view.setTag(url);
        view.setImageDrawable(null);
        ImageFetcher fetcher = new ImageFetcher(view, url, a, (defaults & 4) == 0, url);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(a), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> fetcher.fetch((Continuation) continuation));
    }

    /** The now-playing line of a channel row, from the Xtream short EPG. */
    public void showEpgForChannel(StreamItem channel, TextView statusView) {
        SharedPreferences prefs = getSharedPreferences("FastPlayerPrefs", 0);
        String server = ServerConfig.normalizeUrl(prefs.getString("pref_xtream_server", ""));
        String user = prefs.getString("pref_xtream_user", "");
        String pass = prefs.getString("pref_xtream_pass", "");
        if (!"XTREAM".equals(prefs.getString("pref_mode", "")) || server.isEmpty() || user.isEmpty()) {
            return;
        }
        StreamItemLoader loader = new StreamItemLoader(this, server, user, pass, channel, statusView);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> loader.loadThumbnail((Continuation) continuation));
    }

    /** Shows or hides the home backdrop. */
    public void setBackdropVisible(boolean visible) {
        View backdrop = findViewById(R.id.iv_home_backdrop);
        if (backdrop != null) {
            backdrop.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    // ---- home, live and VOD browsing, search, favourites, hiding, sort, history, guide, catch-up, reminders ----

    /** The home header (playlist name, expiry, connections), under the name handleLoadFailure uses. */
    public void updateHeader() {
        scheduleHomeRefresh();
    }

    /** The selected category, under the name the Kotlin files use. */
    public CategoryItem getActiveCategory() {
        return selectedCategory;
    }

    public void setActiveCategory(CategoryItem category) {
        selectedCategory = category;
    }

    /** The loaded streams of each type (cacheContentList), under the name the Kotlin files use. */
    public HashMap<ContentType, List<StreamItem>> getStreamCache() {
        return contentByType;
    }

    /** The live channels shown in the channel list, under the name the Kotlin files use. */
    public ArrayList<StreamItem> getCurrentStreams() {
        return visibleItems;
    }

    /** Empties the lists shown (live channels, film and series grid) and forgets the channel position. */
    public void resetSelection() {
        visibleItems.clear();
        vodCategoryItems.clear();
        playingItemIndex = -1;
        refreshStreams();
        refreshFilteredList("");
    }

    /** Focuses a channel of the channel list by its id; nothing when it is not listed. */
    public void focusStream(String streamId) {
        for (int i = 0; i < visibleItems.size(); i++) {
            if (visibleItems.get(i).getId().equals(streamId)) {
                scrollToLiveItem(i);
                return;
            }
        }
    }

    /** Redraws the channel list (refreshStreams). */
    public void showStreams() {
        refreshStreams();
    }

    /** loadCachedStreams with its defaults (no progress, no filter): the saved list of a type and its save time, or null. */
    public kotlin.Pair<List<StreamItem>, Long> fetchContentWithDefaults(ContentType type, String key) {
        return loadCachedStreams(type, key, null, null);
    }

    /** The catalogue key of the current source (StreamCacheCoroutine's per-category load). */
    public String activeSource() {
        return currentAccountKey();
    }

    /** The catalogue, under the name the replay picker's channel loader uses. */
    public CatalogStore channelRepository() {
        return getCatalog();
    }

    // StreamLoader's whole lists of a type: from the catalogue, else from the Xtream server.

    /**
     * The list of a type saved in the catalogue under key, kept to the streams whose category id
     * passes filter (all when null), with the time it was saved; null when none is saved.
     */
    public kotlin.Pair<List<StreamItem>, Long> loadCachedStreams(ContentType type, String key, Function1<Integer, Unit> progress, Function1<String, Boolean> filter) {
        ArrayList<StreamItem> saved = getCatalog().loadStreams(type, key);
        if (saved.isEmpty()) {
            return null;
        }
        List<StreamItem> kept = keepCategories(saved, filter);
        if (progress != null) {
            progress.invoke(kept.size());
        }
        UnifiedEntry entry = getCatalog().findEntry(type, key);
        return new kotlin.Pair<>(kept, entry == null ? 0L : entry.timestamp);
    }

    public kotlin.Pair<List<StreamItem>, Long> loadCachedStreams(ContentType type, String key, Function1<Integer, Unit> progress) {
        return loadCachedStreams(type, key, progress, null);
    }

    /** Every stream of a type from the Xtream server, kept to the categories filter passes; empty without an Xtream source. */
    public List<StreamItem> fetchStreams(ContentType type, Function1<Integer, Unit> progress, Function1<String, Boolean> filter) {
        String[] c = xtreamCredentials();
        if (!hasXtream(c)) {
            return new ArrayList<>();
        }
        List<StreamItem> kept = keepCategories(fetchStreamsForCategory(c[0], c[1], c[2], "", type, null, null), filter);
        if (progress != null) {
            progress.invoke(kept.size());
        }
        return kept;
    }

    public List<StreamItem> fetchStreams(ContentType type, Function1<Integer, Unit> progress) {
        return fetchStreams(type, progress, null);
    }

    private static List<StreamItem> keepCategories(List<StreamItem> streams, Function1<String, Boolean> filter) {
        if (filter == null) {
            return streams;
        }
        ArrayList<StreamItem> kept = new ArrayList<>();
        for (StreamItem s : streams) {
            if (filter.invoke(s.getCategoryId())) {
                kept.add(s);
            }
        }
        return kept;
    }

    /** The number of streams of a type read so far (any thread): the loading spinner, and the splash text while it shows. */
    public void showLoadingProgress(ContentType type, String key, int count) {
        runOnUiThread(() -> {
            if (loadingProgress != null) {
                loadingProgress.setVisibility(View.VISIBLE);
            }
            if (splashStatusText != null && currentScreen == Screen.SPLASH) {
                splashStatusText.setText(getString(type == ContentType.LIVE ? R.string.splash_loading_live : R.string.splash_loading_vod) + " " + count);
            }
        });
    }

    /**
     * A whole list of a type, on the main thread: the streams whose category passes filter are kept
     * for the type (grid, related rows, search) and the open category of that type is shown again;
     * cached is the catalogue's list and its save time, null when it was downloaded.
     */
    public void persistLoadedStreams(String key, List<StreamItem> streams, ContentType type, Function1<String, Boolean> filter, kotlin.Pair<List<StreamItem>, Long> cached) {
        List<StreamItem> kept = keepCategories(streams, filter);
        cacheContentList(type, kept);
        if (loadingProgress != null) {
            loadingProgress.setVisibility(View.GONE);
        }
        Log.i("FastPlayer", type + " " + key + " : " + kept.size() + (cached == null ? " téléchargés" : " du catalogue du " + new Date(cached.getSecond())));
        if (currentScreen == Screen.CATEGORIES && vodType == type && selectedCategory != null && selectedCategory.getType() == type) {
            selectVodCategory(selectedCategory);
        }
    }

    /**
     * Replay picker, a channel's guide fetched (StreamListLoader.loadStreamList): its archived
     * programmes (null when the fetch failed) go to the dialog's cache, and are shown if the dialog
     * still shows with that channel selected.
     */
    public void loadStreamListInternal(Ref.IntRef selectedChannel, int position, AlertDialog dialog, List programs, TextView status, HashMap epgCache, StreamItem channel,
            Ref.ObjectRef allPrograms, LinearLayout dayBar, Ref.ObjectRef programAdapterRef, SimpleDateFormat dayFormat, Ref.ObjectRef dayKeys,
            HorizontalScrollView dayScroll, SimpleDateFormat labelFormat, float density, Ref.IntRef selectedDay, Ref.ObjectRef shown, RecyclerView programList, int accent) {
        if (programs != null) {
            epgCache.put(channel.getId(), programs);
        }
        if (!dialog.isShowing() || selectedChannel.element != position) {
            return;
        }
        if (programs == null) {
            status.setText(getString(R.string.replay_none));
            status.setVisibility(View.VISIBLE);
            return;
        }
        showPrograms(allPrograms, dayBar, status, this, programAdapterRef, dayFormat, dayKeys, dayScroll, labelFormat, density, selectedDay, shown, programList, accent, programs);
    }

    // Categories of the playlist (all types), and the streams loaded per category id.
    public final ArrayList<CategoryItem> allCategories = new ArrayList<>();
    public final HashMap<String, List<StreamItem>> streamsByCategory = new HashMap<>();
    // Every loaded stream of one type (films, series, live), for related rows and search.
    public final HashMap<ContentType, List<StreamItem>> contentByType = new HashMap<>();
    // The live channels shown in the channel list, and the items of the selected VOD category.
    public final ArrayList<StreamItem> visibleItems = new ArrayList<>();
    public final ArrayList<StreamItem> vodCategoryItems = new ArrayList<>();
    public final ArrayList<StreamItem> recentItems = new ArrayList<>();
    public Set<String> favoriteIds = new LinkedHashSet<>();
    // Ids of hidden categories (all types), of hidden live categories, and live ids pinned first.
    public final HashSet<String> allHiddenCategoryIds = new HashSet<>();
    public final HashSet<String> hiddenLiveCategoryIds = new HashSet<>();
    public Set<String> pinnedRecentLiveIds = new HashSet<>();
    public Set<String> currentCategoryIds = new HashSet<>();
    // Live categories already prefetched, count maps being loaded, count maps per account key.
    public final HashSet<String> recentCategories = new HashSet<>();
    public final HashSet<String> pendingCountKeys = new HashSet<>();
    public final HashMap<String, Map> categoryCache = new HashMap<>();
    // Per-channel error counters and counts per key (PlayerListener, CacheLoadTask 6).
    public final HashMap epgCache = new HashMap();
    // Short EPG (now/next) per stream id, filled by fetchShortEpg.
    public final HashMap<String, StreamCacheEntry> categoryRenames = new HashMap<>();
    // Original names of renamed live categories (id -> name from the playlist).
    public final HashMap<String, String> originalCategoryNames = new HashMap<>();
    // Channel logos and backdrops already decoded.
    public final LruCache<String, Bitmap> categoryRepository = new LruCache<>(200);
    public final LruCache<String, Bitmap> bitmapCache = new LruCache<>(40);

    public CategoryItem selectedCategory;
    public StreamItem lastItem;
    public String categoryOrderKey;
    public String categoryKeyPrefix = "custom_";
    public String azSortValue = "az";
    public String activeKey = "";
    public String lastArtworkKey;
    public String backdropKey;
    public String[] menuLabels = {"Par défaut", "Titre A → Z", "Titre Z → A", "Mieux notés", "Ajout récent"};
    // Chosen VOD sort index (into menuLabels).
    public int vodSortIndex;
    // Live list paging: request id of the last load, page size, whether a full page came back.
    public int liveLoadRequestId;
    public int pageSize = 300;
    public boolean hasMore;
    public int livePageOffset;
    public int defaultFocusId;
    public long lastFocusTime;
    public boolean menuOpen;
    public boolean isFiltering;
    // Debounce handles of the three search watchers (TextWatcherListener 0, 1, 2).
    public Runnable searchDebounceTask;
    public Runnable primaryButtonDrawable;
    public Runnable vodSearchDebounceTask;
    public XtreamCategoryLoader pendingCategoryPrefetch;
    public final Handler browseDebounceHandler = new Handler(Looper.getMainLooper());

    // Views of the browse screens.
    public View cinemaOverlay;
    public View filterAnchor;
    public View channelBannerContainer;
    public RecyclerView liveChannelList;
    public TextView sortLabel;
    public ChannelAdapter liveCategoryAdapter;
    public MediaRouteChooserAdapter categoryAdapter;
    public StreamAdapter liveChannelAdapter;
    private RecyclerView liveCategoryList;
    private EditText liveSearchInput;
    private TextView liveCategoryTitle;
    private RecyclerView vodCategoryList;
    private RecyclerView vodGrid;
    private StreamAdapter vodGridAdapter;
    private Job seriesInfoPrefetch;
    private EditText vodSearchInput;
    private TextView vodTitle;
    private ContentType vodType = ContentType.MOVIE;
    private RecyclerView homeRecents;
    private LiveAdapter homeRecentsAdapter;
    private ImageView homeBackdrop;
    private ImageView homeBackdropPoster;
    private TextView bannerEpgText;
    private ImageView bannerLogo;
    private EditText globalSearchInput;
    private StreamAdapter globalSearchAdapter;
    private TextView globalSearchStatus;
    private final ArrayList<StreamItem> globalSearchResults = new ArrayList<>();
    private final ExecutorService browseExecutor = Executors.newFixedThreadPool(3);
    private final Runnable deferredLoad = this::loadVisibleEpg;
    private String browseStateKey;
    private int globalSearchRequest;

    // ===== Keys =====

    /** The active playlist id, which scopes lists kept per playlist. */
    public String prefKeySuffix() {
        String id = getActivePlaylistId();
        return id == null ? "" : id;
    }

    /** A preference key scoped to the profile and to the active playlist. */
    public String buildStorageKey(String base) {
        return profileKey(base) + "|" + prefKeySuffix();
    }

    /** The key of the current account in the catalogue and the count caches. */
    public String currentAccountKey() {
        String id = getCurrentPlaylistId();
        return id == null ? "" : id;
    }

    /** The catalogue key of the current Xtream account (replay picker). */
    public String buildXtreamKey() {
        return currentAccountKey();
    }

    /** The search and the replay picker read the catalogue: the first time, the account's whole list of the type is saved there (any thread but the main one). */
    public void loadCatalogue(ContentType type, String key) {
        if (getCatalog().findEntry(type, key) == null) {
            new StreamLoader(this, type, key, category -> true, false).load();
        }
    }

    /** The key a category is hidden or locked under: its type and id. */
    public static String categoryKey(CategoryItem category) {
        return category.getType().name() + ":" + category.getId();
    }

    public String liveCategorySortKey() {
        return buildStorageKey("pref_live_cat_sort");
    }

    public String categorySortKey(ContentType type) {
        return buildStorageKey("pref_cat_sort_" + type.name());
    }

    private String categoryOrderPrefKey(ContentType type) {
        return buildStorageKey("pref_cat_order_" + type.name());
    }

    private SharedPreferences browsePrefs() {
        return getSharedPreferences("FastPlayerPrefs", 0);
    }

    /** A server address with a scheme and without a trailing slash. */
    public static String normalizeUrl(String url) {
        String s = url == null ? "" : url.trim();
        if (s.isEmpty()) {
            return "";
        }
        if (!s.startsWith("http://") && !s.startsWith("https://")) {
            s = "http://" + s;
        }
        while (s.endsWith("/")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    /** Lower case without accents, so that "Télé" matches "tele". */
    public String normalizeForSearch(String text) {
        if (text == null) {
            return "";
        }
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}+", "").toLowerCase(Locale.ROOT).trim();
    }

    private String[] xtreamCredentials() {
        SharedPreferences p = browsePrefs();
        return new String[]{normalizeUrl(p.getString("pref_xtream_server", "")), p.getString("pref_xtream_user", ""), p.getString("pref_xtream_pass", "")};
    }

    private boolean hasXtream(String[] c) {
        return !c[0].isEmpty() && c[1] != null && !c[1].isEmpty() && c[2] != null && !c[2].isEmpty();
    }

    // ===== Binding =====

    private void bindBrowseViews() {
        // Home
        homeBackdrop = findViewById(R.id.iv_home_backdrop);
        homeBackdropPoster = findViewById(R.id.iv_home_backdrop_poster);
        setClick(R.id.btn_home_live, new MainMenuClickListener(this, (byte) 0));
        setClick(R.id.btn_home_movies, new MainMenuClickListener(this, (byte) 1));
        setClick(R.id.btn_home_series, new MainMenuClickListener(this, (byte) 2));
        setClick(R.id.btn_home_settings, new ActionClickListener2(this, (byte) 10));
        setClick(R.id.btn_home_continue, new ActionClickListener2(this, (byte) 13));
        setClick(R.id.btn_home_last, new ActionClickListener2(this, (byte) 7));
        setClick(R.id.btn_home_replay, new ActionClickListener2(this, (byte) 2));
        setClick(R.id.btn_home_account, new ActionClickListener2(this, (byte) 8));
        setClick(R.id.btn_home_playlists, new ActionClickListener2(this, (byte) 9));
        setClick(R.id.btn_home_matches, new ActionClickListener2(this, (byte) 3));
        setClick(R.id.btn_home_quit, new ActionClickListener2(this, (byte) 11));
        setClick(R.id.btn_home_search, v -> showScreen(Screen.STREAMS));
        homeRecents = findViewById(R.id.rv_home_recents);
        if (homeRecents != null) {
            homeRecents.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            homeRecentsAdapter = new LiveAdapter(new DialogActionHandler(this, (byte) 2), new MainActivityActionHandler(this, (byte) 5));
            homeRecents.setAdapter(homeRecentsAdapter);
            // A long press on a film or episode being watched takes it out of "continue watching".
            homeRecents.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    view.setOnLongClickListener(v -> {
                        int position = homeRecents.getChildAdapterPosition(v);
                        if (position < 0 || position >= homeRecentsAdapter.items.size()
                                || getSavedPosition(((StreamItem) homeRecentsAdapter.items.get(position)).getId()) <= 0) {
                            return false;
                        }
                        new MainActivityActionHandler(MainActivity.this, (byte) 4).invoke(homeRecentsAdapter.items.get(position));
                        return true;
                    });
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                }
            });
        }

        // Live: categories sidebar, channel list, search
        cinemaOverlay = findViewById(R.id.cinema_overlay);
        filterAnchor = findViewById(R.id.filter_anchor);
        liveCategoryTitle = findViewById(R.id.tv_live_category_title);
        liveCategoryList = findViewById(R.id.rv_live_categories);
        if (liveCategoryList != null) {
            liveCategoryList.setLayoutManager(new LinearLayoutManager(this));
            liveCategoryAdapter = new ChannelAdapter(new ArrayList<>(), new MainActivityActionHandler(this, (byte) 7),
                    category -> {
                        // Focus resting on a live category shows its channels.
                        if (isCategoryLocked((CategoryItem) category)) {
                            return false;
                        }
                        selectCategory((CategoryItem) category, true);
                        return true;
                    }, new MainActivityActionHandler(this, (byte) 22));
            liveCategoryList.setAdapter(liveCategoryAdapter);
            liveCategoryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView view, int state) {
                    if (state == RecyclerView.SCROLL_STATE_IDLE && view.getLayoutManager() instanceof LinearLayoutManager) {
                        // Prefetch the streams of the rows now shown (debounced in handler 10).
                        int first = ((LinearLayoutManager) view.getLayoutManager()).findFirstVisibleItemPosition();
                        new MainActivityActionHandler(MainActivity.this, (byte) 10).invoke(Math.max(first, 0));
                    }
                }
            });
        }
        liveChannelList = findViewById(R.id.category_list3);
        if (liveChannelList != null) {
            liveChannelList.setLayoutManager(new LinearLayoutManager(this));
            // StreamAdapter's callbacks: favoriteChecker (is it a favourite), itemActions (long
            // press: the channel menu), selectionChecker (the star), focusChecker (focus),
            // archiveChecker (click: play, or end a channel move).
            liveChannelAdapter = new StreamAdapter(visibleItems, false, (url, view) -> loadChannelLogo(view, url),
                    new MainActivityActionHandler(this, (byte) 11), new MainActivityActionHandler(this, (byte) 25), null,
                    new MainActivityActionHandler(this, (byte) 13), item -> {
                        scheduleDeferredLoad();
                        return Unit.INSTANCE;
                    }, item -> finishChannelMove((StreamItem) item) ? Unit.INSTANCE : new MainActivityActionHandler(this, (byte) 2).invoke(item), 0x40);
            liveChannelList.setAdapter(liveChannelAdapter);
            Looper.myQueue().addIdleHandler(new ViewPoolPrefetchIdleHandler(this, liveChannelList, liveChannelAdapter, new Ref.IntRef()));
            liveChannelList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    LinearLayoutManager lm = (LinearLayoutManager) view.getLayoutManager();
                    // Next page once the last rows come into view.
                    if (hasMore && lm != null && lm.findLastVisibleItemPosition() >= visibleItems.size() - 5) {
                        loadNextLivePage();
                    }
                }
            });
        }
        liveSearchInput = findViewById(R.id.et_search_live_channels);
        if (liveSearchInput != null) {
            liveSearchInput.addTextChangedListener(new TextWatcherListener(this, (byte) 0));
        }
        setClick(R.id.btn_live_back, new ActionClickListener2(this, (byte) 16));
        setClick(R.id.btn_live_menu, new ActionClickListener3(this, (byte) 18));
        setClick(R.id.btn_live_replay, new ActionClickListener2(this, (byte) 2));
        setClick(R.id.btn_live_voice, v -> startVoiceSearch());

        // Films and series: categories, grid, search, sort
        vodTitle = findViewById(R.id.tv_vod_title);
        vodCategoryList = findViewById(R.id.rv_vod_categories);
        if (vodCategoryList != null) {
            vodCategoryList.setLayoutManager(new LinearLayoutManager(this));
            // Click, focus (selects on the categories screen) and long press (the category menu).
            categoryAdapter = new MediaRouteChooserAdapter(new ArrayList(), new MainActivityActionHandler(this, (byte) 7),
                    new MainActivityActionHandler(this, (byte) 8), new MainActivityActionHandler(this, (byte) 9));
            vodCategoryList.setAdapter(categoryAdapter);
        }
        vodGrid = findViewById(R.id.rv_vod_grid);
        if (vodGrid != null) {
            vodGrid.setLayoutManager(new GridLayoutManager(this, 5));
            vodGridAdapter = new StreamAdapter(new ArrayList<>(), true, (url, view) -> new DialogActionHandler(this, (byte) 3).invoke(url, view),
                    new MainActivityActionHandler(this, (byte) 23), new MainActivityActionHandler(this, (byte) 15), null,
                    new MainActivityActionHandler(this, (byte) 24), new MainActivityActionHandler(this, (byte) 14),
                    new MainActivityActionHandler(this, (byte) 5), 0x40);
            vodGrid.setAdapter(vodGridAdapter);
        }
        vodSearchInput = findViewById(R.id.et_search_vod);
        if (vodSearchInput != null) {
            vodSearchInput.addTextChangedListener(new TextWatcherListener(this, (byte) 2));
        }
        sortLabel = findViewById(R.id.sort_label);
        if (sortLabel != null) {
            sortLabel.setOnClickListener(new ActionClickListener2(this, (byte) 14));
        }
        setClick(R.id.btn_vod_back, new MainMenuClickListener(this, (byte) 23));
        setClick(R.id.btn_vod_voice, v -> startVoiceSearch());

        // Search across the playlist
        globalSearchInput = findViewById(R.id.et_global_search);
        globalSearchStatus = findViewById(R.id.tv_global_search_status);
        RecyclerView results = findViewById(R.id.rv_global_search);
        if (results != null) {
            results.setLayoutManager(new GridLayoutManager(this, 5));
            globalSearchAdapter = new StreamAdapter(globalSearchResults, true, (url, view) -> new DialogActionHandler(this, (byte) 4).invoke(url, view),
                    new MainActivityActionHandler(this, (byte) 23), new MainActivityActionHandler(this, (byte) 15), null,
                    new MainActivityActionHandler(this, (byte) 24), null, new MainActivityActionHandler(this, (byte) 5), 0x40);
            results.setAdapter(globalSearchAdapter);
        }
        if (globalSearchInput != null) {
            globalSearchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String q = String.valueOf(s);
                    searchDebounceTask = postDebounced(searchDebounceTask, () -> {
                        runGlobalSearch(q);
                        return Unit.INSTANCE;
                    });
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        setClick(R.id.btn_search_back, new MainMenuClickListener(this, (byte) 23));
        setClick(R.id.btn_search_voice, v -> startVoiceSearch());

        // Channel banner (over the player)
        channelBannerContainer = findViewById(R.id.channel_banner_container);
        bannerEpgText = findViewById(R.id.tv_banner_epg);
        bannerLogo = findViewById(R.id.iv_banner_logo);

        loadUserBrowseState();
    }

    private void setClick(int id, View.OnClickListener listener) {
        View v = findViewById(id);
        if (v != null) {
            v.setOnClickListener(listener);
        }
    }

    /** Favourites, recents and hidden sets of the current profile and playlist. */
    private void loadUserBrowseState() {
        browseStateKey = buildStorageKey("");
        SharedPreferences p = browsePrefs();
        favoriteIds = new LinkedHashSet<>(p.getStringSet(buildStorageKey("pref_favorites"), new HashSet<>()));
        recentItems.clear();
        String json = p.getString(buildStorageKey("pref_recently_watched"), "[]");
        List<StreamItem> recents = MainActivity.parseStreamList(json == null ? "[]" : json);
        if (recents != null) {
            recentItems.addAll(recents);
        }
        lastItem = recentItems.isEmpty() ? null : recentItems.get(0);
        refreshHiddenSets();
    }

    private void onBrowseScreenShown(Screen screen) {
        if (screen != Screen.LIVE) {
            cancelPendingRunnable();
        }
        if (screen == Screen.HOME) {
            if (!buildStorageKey("").equals(browseStateKey)) {
                // Another profile or playlist: its own favourites and recents.
                loadUserBrowseState();
            }
            scheduleHomeRefresh();
            View focus = defaultFocusId != 0 ? findViewById(defaultFocusId) : null;
            if (focus == null || !focus.isShown()) {
                focus = findViewById(R.id.btn_home_live);
            }
            if (focus != null) {
                focus.requestFocus();
            }
        } else if (screen == Screen.LIVE) {
            if (cinemaOverlay != null) {
                cinemaOverlay.setVisibility(View.VISIBLE);
            }
            if (liveChannelList != null) {
                liveChannelList.post(new DelayedFocusRunnable(this, liveChannelList, (byte) 0));
            }
        } else if (screen == Screen.CATEGORIES) {
            if (vodCategoryList != null) {
                vodCategoryList.post(() -> {
                    RecyclerView.ViewHolder h = vodCategoryList.findViewHolderForAdapterPosition(0);
                    if (h != null) {
                        h.itemView.requestFocus();
                    }
                });
            }
        } else if (screen == Screen.STREAMS) {
            if (globalSearchInput != null) {
                globalSearchInput.requestFocus();
            }
        }
    }

    // ===== Home: continue row, recents, header, backdrop =====

    /** Fills the continue button, the last-watched button and the recents row from recentItems. */
    public void refreshHomeContinue() {
        lastItem = recentItems.isEmpty() ? null : recentItems.get(0);
        View cont = findViewById(R.id.btn_home_continue);
        if (cont != null) {
            List<?> resumable = getResumableItems();
            cont.setVisibility(resumable == null || resumable.isEmpty() ? View.GONE : View.VISIBLE);
        }
        TextView last = findViewById(R.id.btn_home_last);
        if (last != null) {
            last.setVisibility(lastItem == null ? View.GONE : View.VISIBLE);
            if (lastItem != null) {
                last.setText("▶ " + lastItem.getName());
            }
        }
        if (homeRecentsAdapter != null) {
            homeRecentsAdapter.items = new ArrayList<>(recentItems.subList(0, Math.min(20, recentItems.size())));
            homeRecentsAdapter.notifyDataSetChanged();
        }
        View row = findViewById(R.id.home_recents_row);
        if (row != null) {
            row.setVisibility(recentItems.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /** Refreshes the home header (playlist name, expiry, connections) and its rows. */
    public void scheduleHomeRefresh() {
        SharedPreferences p = browsePrefs();
        TextView name = findViewById(R.id.tv_home_playlist_name);
        if (name != null) {
            name.setText(p.getString("pref_playlist_name", ""));
        }
        TextView expiry = findViewById(R.id.tv_home_playlist_expiry);
        if (expiry != null) {
            String exp = p.getString("pref_playlist_exp", "");
            expiry.setText(exp == null || exp.isEmpty() ? "" : "Expire le " + exp);
        }
        TextView cons = findViewById(R.id.tv_home_connections);
        if (cons != null) {
            String active = p.getString("pref_active_cons", "");
            String max = p.getString("pref_max_cons", "");
            boolean known = max != null && !max.isEmpty();
            cons.setVisibility(known ? View.VISIBLE : View.GONE);
            cons.setText(known ? "Connexions : " + active + " / " + max : "");
        }
        if ("studio".equals(getHomeStyle())) {
            // The studio home: today's date, and when each catalogue was last updated.
            CacheTimestampLoader dates = new CacheTimestampLoader(Locale.getDefault(), Arrays.asList(new Triple<>(ContentType.LIVE, R.id.tv_studio_live_update, null),
                    new Triple<>(ContentType.MOVIE, R.id.tv_studio_movies_update, null), new Triple<>(ContentType.SERIES, R.id.tv_studio_series_update, null)), this, currentAccountKey());
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> dates.load((Continuation) continuation));
        }
        refreshHomeContinue();
    }

    public boolean isModernHomeStyle() {
        return "modern".equals(getHomeStyle());
    }

    /** Shows on Home the artwork of a focused category: its first loaded stream, or the given one. */
    public static void backdropKey(MainActivity activity, CategoryItem category, StreamItem item, int defaults) {
        if ((defaults & 2) != 0) {
            item = null;
        }
        if (item == null) {
            List<StreamItem> streams = activity.streamsByCategory.get(category.getId());
            item = streams == null || streams.isEmpty() ? null : streams.get(0);
        }
        if (item != null) {
            activity.showHomeArtwork(item);
        }
    }

    private void showHomeArtwork(StreamItem item) {
        if (homeBackdrop == null) {
            return;
        }
        String key = item.getId();
        backdropKey = key;
        lastArtworkKey = key;
        ImageView backdrop = homeBackdrop;
        ImageView poster = homeBackdropPoster;
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> new ThumbnailLoader(this, item, key, backdrop, poster).loadScaled((Continuation) continuation));
    }

    /** A separate landscape artwork for the item, when one is known; the poster is used otherwise. */
    public String backdropUrl(StreamItem item) {
        return null;
    }

    /** Downloads and decodes an artwork (off the main thread); null on any failure. */
    public Bitmap loadBackdrop(String url) {
        try (Response response = httpClient().newCall(new Request.Builder().url(url).header("User-Agent", "VLC/3.0.18").build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return decodeSampledBitmap(response.body().bytes(), 1280, false);
        } catch (Exception e) {
            return null;
        }
    }

    /** Decodes an image at no less than the wanted width, sampled down by powers of two. */
    public static Bitmap decodeSampledBitmap(byte[] data, int width, boolean small) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= width) {
            options.inSampleSize *= 2;
        }
        if (small) {
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /** Result of ThumbnailLoader.loadScaled: a portrait poster is shown over its blurred thumbnail. */
    public void setPosterSource(String key, Bitmap bitmap, boolean portrait, ImageView imageView, Bitmap thumb, ImageView fallbackView) {
        new HomeRefreshTask().applyBackdrop(this, key, bitmap, portrait, fallbackView, thumb, imageView);
    }

    /** Result of ThumbnailLoader.loadCached: only landscape artwork is shown. */
    public void setBackdrop(String key, Bitmap bitmap, ImageView imageView, ImageView fallbackView) {
        new CacheLoadTask(this, (Object) key, bitmap, imageView, fallbackView, null, (byte) 2).execute();
    }

    /** ImageFetcher's result: kept in the logo cache and shown. */
    public void persistRefreshedPoster(String key, Bitmap bitmap, ImageView imageView) {
        categoryRepository.put(key, bitmap);
        imageView.setBackground(null);
        imageView.setImageBitmap(bitmap);
    }

    /** ImageFetcher gave up: a permanent failure hides the logo, a temporary one leaves it empty. */
    public void showImageFailure(ImageView imageView, String url, boolean permanent) {
        if (!url.equals(imageView.getTag())) {
            return;
        }
        imageView.setImageDrawable(null);
        if (permanent) {
            LogoBlocklist.hiddenUrls.add(url);
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    /** Loads a channel logo into the view (cache first); a null URL clears it. */
    public void loadChannelLogo(ImageView view, String url) {
        if (url == null || url.trim().isEmpty()) {
            view.setTag(null);
            view.setImageDrawable(null);
            return;
        }
        view.setTag(url);
        Bitmap cached = categoryRepository.get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        view.setImageDrawable(null);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> new ImageFetcher(view, url, this, true, url).fetch((Continuation) continuation));
    }

    // ===== Navigation =====

    /** BACK: closes what is open on the current screen, else goes up one screen. */
    public void handleBack() {
        Screen screen = currentScreen;
        if (screen == null) {
            finish();
            return;
        }
        switch (screen) {
            case LIVE:
                if (cinemaOverlay != null && cinemaOverlay.getVisibility() != View.VISIBLE) {
                    // Full-screen player: BACK brings the channel list back, the active playlist's behind a film or an episode.
                    if (playingStream != null && playingStream.getType() != ContentType.LIVE) {
                        loadLiveCategories(null);
                    }
                    cinemaOverlay.setVisibility(View.VISIBLE);
                    if (channelBannerContainer != null) {
                        channelBannerContainer.setVisibility(View.GONE);
                    }
                    scrollToSelectedSeries();
                    scheduleDeferredLoad();
                } else if (liveSearchInput != null && liveSearchInput.getText().length() > 0) {
                    liveSearchInput.setText("");
                } else if (!menuOpen && filterAnchor != null) {
                    openMenu(true);
                } else if (multiviewIndex != null) {
                    multiviewIndex = null;
                    showScreen(Screen.MULTIVIEW);
                } else {
                    stopPlayback();
                    showScreen(Screen.HOME);
                }
                return;
            case CATEGORIES:
                if (vodSearchInput != null && vodSearchInput.getText().length() > 0) {
                    vodSearchInput.setText("");
                } else {
                    showScreen(Screen.HOME);
                }
                return;
            case STREAMS:
            case SETTINGS:
            case PLAYLISTS:
                showScreen(Screen.HOME);
                return;
            case MOVIE_DETAILS:
            case SERIES_DETAILS:
                releasePlayer();
                showScreen(Screen.CATEGORIES);
                return;
            case MULTIVIEW:
                if (dataSource != null) {
                    dataSource.release();
                }
                showScreen(Screen.HOME);
                return;
            case ADD_PLAYLIST:
                if (loadPlaylists().isEmpty()) {
                    finish();
                } else {
                    showScreen(Screen.PLAYLISTS);
                }
                return;
            case HOME:
                showQuitDialog();
                return;
            default:
                finish();
        }
    }

    /** Shows the live categories column; focus moves to the selected category when asked. */
    public void setSidebarExpanded(boolean expanded, boolean focus) {
        menuOpen = expanded;
        if (filterAnchor != null) {
            filterAnchor.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
        if (!focus) {
            return;
        }
        if (expanded && liveCategoryList != null && liveCategoryAdapter != null) {
            int pos = Math.max(liveCategoryAdapter.selectedPosition, 0);
            liveCategoryList.scrollToPosition(pos);
            liveCategoryList.post(() -> {
                RecyclerView.ViewHolder h = liveCategoryList.findViewHolderForAdapterPosition(pos);
                if (h != null) {
                    h.itemView.requestFocus();
                }
            });
        } else if (liveChannelList != null) {
            liveChannelList.post(new ActivityTask(this, (byte) 19));
        }
    }

    public void openMenu(boolean focus) {
        setSidebarExpanded(true, focus);
    }

    public void closeMenu() {
        setSidebarExpanded(false, true);
    }

    /** Drops the pending deferred load (EPG of the rows shown). */
    public void cancelPendingRunnable() {
        browseDebounceHandler.removeCallbacks(deferredLoad);
    }

    /** Loads the EPG of the rows shown once the list has been still for a moment. */
    public void scheduleDeferredLoad() {
        browseDebounceHandler.removeCallbacks(deferredLoad);
        browseDebounceHandler.postDelayed(deferredLoad, 800L);
    }

    private void loadVisibleEpg() {
        if (currentScreen != Screen.LIVE || liveChannelList == null || !(liveChannelList.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        String[] c = xtreamCredentials();
        if (!hasXtream(c)) {
            return;
        }
        LinearLayoutManager lm = (LinearLayoutManager) liveChannelList.getLayoutManager();
        int first = Math.max(lm.findFirstVisibleItemPosition(), 0);
        int last = Math.min(lm.findLastVisibleItemPosition(), visibleItems.size() - 1);
        for (int pos = first; pos <= last && pos < first + 15; pos++) {
            RecyclerView.ViewHolder holder = liveChannelList.findViewHolderForAdapterPosition(pos);
            TextView epgView = holder == null ? null : holder.itemView.findViewById(R.id.tv_stream_epg);
            if (epgView == null) {
                continue;
            }
            StreamItem item = visibleItems.get(pos);
            epgView.setTag(item.getId());
            StreamCacheEntry cached = categoryRenames.get(item.getId());
            if (cached != null) {
                new MainActionContinuation(epgView, item, cached.thumbnailUrl, (byte) 8).execute();
                continue;
            }
            browseExecutor.execute(() -> {
                StreamCacheEntry entry = fetchShortEpg(c[0], c[1], c[2], item.getId());
                if (entry != null) {
                    categoryRenames.put(item.getId(), entry);
                    runOnUiThread(() -> new MainActionContinuation(epgView, item, entry.thumbnailUrl, (byte) 8).execute());
                }
            });
        }
    }

    /** Stops live playback (leaving the live screen). */
    public void stopPlayback() {
        cancelPendingRunnable();
        if (player != null) {
            player.stop();
            player.clearMediaItems();
        }
        if (channelBannerContainer != null) {
            channelBannerContainer.setVisibility(View.GONE);
        }
    }

    /** Releases the muted cinema preview player and removes its view. */
    public void releasePlayer2() {
        if (previewPlayer != null) {
            previewPlayer.release();
            previewPlayer = null;
        }
        if (miniPlayerView != null) {
            miniPlayerView.setPlayer(null);
            if (miniPlayerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) miniPlayerView.getParent()).removeView(miniPlayerView);
            }
            miniPlayerView = null;
        }
        previewItemId = null;
    }

    /** Refreshes the player controls after a control button (play/pause, seek, favourite). */
    public void updateProgress() {
        updatePlaybackProgress();
    }

    // ===== Categories: hidden, locked, renamed, ordered =====

    /** Keys (categoryKey) of the categories hidden by the user. */
    public Set<String> getHiddenCategoryIds() {
        return new HashSet<>(browsePrefs().getStringSet(buildStorageKey("pref_hidden_categories"), new HashSet<>()));
    }

    /** Saves the hidden category keys and rebuilds the lists that show categories. */
    public void saveHiddenCategoryIds(Set<String> keys) {
        browsePrefs().edit().putStringSet(buildStorageKey("pref_hidden_categories"), new HashSet<>(keys)).apply();
        updateCategoryCounts();
    }

    private void refreshHiddenSets() {
        Set<String> hidden = getHiddenCategoryIds();
        allHiddenCategoryIds.clear();
        hiddenLiveCategoryIds.clear();
        for (CategoryItem c : allCategories) {
            if (hidden.contains(categoryKey(c))) {
                allHiddenCategoryIds.add(c.getId());
                if (c.getType() == ContentType.LIVE) {
                    hiddenLiveCategoryIds.add(c.getId());
                }
            }
        }
    }

    /** Ids of the live channels hidden by the user. */
    public Set<String> getHiddenLiveIds() {
        return new HashSet<>(browsePrefs().getStringSet(profileKey("pref_hidden_live") + "|" + prefKeySuffix(), new HashSet<>()));
    }

    /** Hides channels from the live lists. */
    public void hideChannels(Set<String> ids) {
        if (ids.isEmpty()) {
            return;
        }
        Set<String> hidden = getHiddenLiveIds();
        hidden.addAll(ids);
        browsePrefs().edit().putStringSet(profileKey("pref_hidden_live") + "|" + prefKeySuffix(), hidden).apply();
        visibleItems.removeIf(item -> ids.contains(item.getId()));
        refreshStreams();
        Toast.makeText(this, ids.size() == 1 ? "Chaîne masquée" : ids.size() + " chaînes masquées", Toast.LENGTH_SHORT).show();
    }

    /** Re-applies the live search, so that channels shown again by the user reappear. */
    public void readSearchInput() {
        applyFilter(liveSearchInput == null ? "" : liveSearchInput.getText().toString());
    }

    /** An adult category: its name has one of the parental keywords (pref_parental_keywords, comma-separated). */
    public boolean isAdultCategory(CategoryItem category) {
        String name = category.getName().toLowerCase(Locale.ROOT);
        for (String word : browsePrefs().getString("pref_parental_keywords", "ADULT,XXX,+18").toLowerCase(Locale.ROOT).split(",")) {
            if (!word.trim().isEmpty() && name.contains(word.trim())) {
                return true;
            }
        }
        return false;
    }

    /** A category behind the parental PIN: locked by the user, or adult while adult content is locked. */
    public boolean isCategoryLocked(CategoryItem category) {
        if (hasEnteredPin || category.getId().startsWith("cat_")) {
            return false;
        }
        Set<?> locked = getLockedCategories();
        if (locked != null && locked.contains(categoryKey(category))) {
            return true;
        }
        return browsePrefs().getBoolean("pref_hide_adult", true) && isAdultCategory(category);
    }

    public boolean hasParentalPin() {
        String pin = browsePrefs().getString("pref_parental_pin", "");
        return pin != null && !pin.isEmpty();
    }

    private HashMap<String, String> loadNameMap(String base) {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(browsePrefs().getString(buildStorageKey(base), "{}"));
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                map.put(k, json.optString(k));
            }
        } catch (Exception ignored) {
        }
        return map;
    }

    private void saveNameMap(String base, Map<String, String> map) {
        browsePrefs().edit().putString(buildStorageKey(base), new JSONObject(map).toString()).apply();
    }

    /** Renames a live category (an empty name or its original name removes the rename). */
    public void renameCategory(CategoryItem category, String name) {
        HashMap<String, String> renames = loadNameMap("pref_cat_renames");
        String original = originalCategoryNames.get(category.getId());
        if (name == null || name.trim().isEmpty() || name.trim().equals(original)) {
            renames.remove(category.getId());
        } else {
            renames.put(category.getId(), name.trim());
        }
        saveNameMap("pref_cat_renames", renames);
        mergeLiveCategories();
    }

    /** The rename dialog: OK saves the new name, the neutral button puts the original name back. */
    public void showRenameDialog(String title, String currentName, String originalName, ActionCallback onName) {
        EditText input = new EditText(this);
        input.setSingleLine(true);
        input.setText(currentName);
        input.setSelection(input.getText().length());
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(title).setView(input)
                .setPositiveButton("OK", (d, which) -> onName.invoke(input.getText().toString()))
                .setNeutralButton("Nom d'origine : " + originalName, (d, which) -> onName.invoke(originalName))
                .setNegativeButton(getString(R.string.btn_cancel), null).create();
        dialog.show();
        input.requestFocus();
    }

    /** Asks before hiding a category; the action hides it. */
    public void confirmDeletePlaylist(String name, Function0 onConfirm) {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(getString(R.string.cat_hide_option))
                .setMessage("Masquer « " + name + " » ? Elle pourra être réaffichée dans Paramètres.")
                .setPositiveButton("OK", (d, which) -> onConfirm.invoke())
                .setNegativeButton(getString(R.string.btn_cancel), null).create();
        focusDialogButton(dialog);
    }

    /** Quick hide of a category from its menu, without confirmation. */
    public void recordRecentCategory(CategoryItem category) {
        Set<String> hidden = getHiddenCategoryIds();
        hidden.add(categoryKey(category));
        saveHiddenCategoryIds(hidden);
        Toast.makeText(this, "« " + category.getName() + " » masquée", Toast.LENGTH_SHORT).show();
    }

    /** Counts how often a category is opened (kept per playlist): the automatic order puts the most opened first. */
    public void incrementCategoryVisits(String categoryId) {
        JSONObject visits = categoryVisits();
        try {
            visits.put(categoryId, visits.optInt(categoryId, 0) + 1);
        } catch (JSONException ignored) {
        }
        browsePrefs().edit().putString(buildStorageKey("pref_cat_visits"), visits.toString()).apply();
    }

    private JSONObject categoryVisits() {
        try {
            return new JSONObject(browsePrefs().getString(buildStorageKey("pref_cat_visits"), "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private ArrayList<String> loadIdOrder(String key) {
        ArrayList<String> order = new ArrayList<>();
        try {
            JSONArray json = new JSONArray(browsePrefs().getString(key, "[]"));
            for (int i = 0; i < json.length(); i++) {
                order.add(json.getString(i));
            }
        } catch (Exception ignored) {
        }
        return order;
    }

    private void saveIdOrder(String key, List<String> ids) {
        browsePrefs().edit().putString(key, new JSONArray(ids).toString()).apply();
    }

    /** Categories of one type, not hidden, with their renames, in the order the user chose. */
    private ArrayList<CategoryItem> orderedCategories(ContentType type, String filter) {
        HashMap<String, String> renames = type == ContentType.LIVE ? loadNameMap("pref_cat_renames") : new HashMap<>();
        String query = normalizeForSearch(filter);
        ArrayList<CategoryItem> list = new ArrayList<>();
        for (CategoryItem c : allCategories) {
            if (c.getType() != type || allHiddenCategoryIds.contains(c.getId())) {
                continue;
            }
            String rename = renames.get(c.getId());
            if (rename != null) {
                originalCategoryNames.put(c.getId(), c.getName());
                c = new CategoryItem(c.getId(), rename, type, c.getItemCount());
            }
            if (query.isEmpty() || normalizeForSearch(c.getName()).contains(query)) {
                list.add(c);
            }
        }
        String sort = browsePrefs().getString(type == ContentType.LIVE ? liveCategorySortKey() : categorySortKey(type), "");
        if ("az".equals(sort)) {
            Collections.sort(list, (a, b) -> normalizeForSearch(a.getName()).compareTo(normalizeForSearch(b.getName())));
        } else {
            Collections.sort(list, new ChainedCategoryComparator(new CategoryComparator(loadIdOrder(categoryOrderPrefKey(type)), (byte) 2), categoryVisits()));
        }
        return list;
    }

    /** Moves a category within the saved order of its type (up, down or to the top). */
    public void moveCategory(CategoryItem category, int where) {
        ArrayList<String> ids = new ArrayList<>();
        for (CategoryItem c : orderedCategories(category.getType(), "")) {
            ids.add(c.getId());
        }
        int from = ids.indexOf(category.getId());
        if (from < 0) {
            return;
        }
        ids.remove(from);
        int to = where == 0 ? Math.max(from - 1, 0) : where == 1 ? Math.min(from + 1, ids.size()) : 0;
        ids.add(to, category.getId());
        // A manual order replaces the A-Z sort.
        browsePrefs().edit().putString(category.getType() == ContentType.LIVE ? liveCategorySortKey() : categorySortKey(category.getType()), "").apply();
        saveIdOrder(categoryOrderPrefKey(category.getType()), ids);
    }

    /** The "all" category of a type, whose count is the sum of the visible categories. */
    public CategoryItem getAllCategory(ContentType type) {
        CategoryItem all = allByType.get(type);
        if (all == null) {
            String name = type == ContentType.LIVE ? "📺 Toutes les chaînes" : type == ContentType.MOVIE ? "🎬 Tous les films" : "🍿 Toutes les séries";
            all = new CategoryItem("cat_all", name, type, 0);
            allByType.put(type, all);
        }
        return all;
    }

    private final HashMap<ContentType, CategoryItem> allByType = new HashMap<>();

    // ===== Counts =====

    /** Counts the streams of every category (catalogue, else the lists in memory) in the background. */
    public void updateCategoryCounts() {
        refreshHiddenSets();
        String account = currentAccountKey();
        for (ContentType type : ContentType.values()) {
            String key = account + "|" + type.name();
            if (!pendingCountKeys.add(key)) {
                continue;
            }
            HashMap<String, Integer> memory = new HashMap<>();
            for (CategoryItem c : allCategories) {
                List<StreamItem> streams = c.getType() == type ? streamsByCategory.get(c.getId()) : null;
                if (streams != null) {
                    memory.put(c.getId(), streams.size());
                }
            }
            browseExecutor.execute(() -> {
                Map<String, Integer> counts = null;
                try {
                    counts = getCatalog().streamsFor(type, account);
                } catch (Exception ignored) {
                }
                Map<String, Integer> result = counts == null || counts.isEmpty() ? memory : counts;
                runOnUiThread(() -> new CacheLoadTask(this, key, result, account, type, null, (byte) 0).execute());
            });
        }
        if (currentScreen == Screen.LIVE) {
            mergeLiveCategories();
        } else if (currentScreen == Screen.CATEGORIES) {
            refreshCategoryList(vodSearchInput == null ? "" : vodSearchInput.getText().toString());
        }
    }

    /** Writes a count map (category id to count) into the categories of a type and their "all" entry. */
    public void applyCategoryCounts(Map map, ContentType type) {
        int total = 0;
        for (CategoryItem c : allCategories) {
            if (c.getType() != type) {
                continue;
            }
            Object n = map.get(c.getId());
            if (n instanceof Number) {
                c.setItemCount(((Number) n).intValue());
            }
            if (!allHiddenCategoryIds.contains(c.getId())) {
                total += c.getItemCount();
            }
        }
        getAllCategory(type).setItemCount(total);
        if (liveCategoryAdapter != null && type == ContentType.LIVE) {
            for (Object o : liveCategoryAdapter.items) {
                CategoryItem shown = (CategoryItem) o;
                Object n = map.get(shown.getId());
                if (n instanceof Number) {
                    shown.setItemCount(((Number) n).intValue());
                }
            }
            liveCategoryAdapter.notifyItemRangeChanged(0, liveCategoryAdapter.items.size(), "count");
        }
    }

    /** Keeps every loaded stream of a type, for related rows and search. */
    public void cacheContentList(ContentType type, List list) {
        contentByType.put(type, new ArrayList<StreamItem>(list));
    }

    // ===== Live: categories column =====

    /** Opens the live screen with its categories; a channel id, when given, is played. */
    public void loadLiveCategories(String channelId) {
        showScreen(Screen.LIVE);
        mergeLiveCategories();
        List items = liveCategoryAdapter == null ? new ArrayList() : liveCategoryAdapter.items;
        StreamItem toPlay = channelId == null ? null : findStream(channelId);
        String wanted = toPlay != null ? toPlay.getCategoryId() : browsePrefs().getString("pref_last_live_category_id", null);
        CategoryItem target = null;
        for (Object o : items) {
            if (((CategoryItem) o).getId().equals(wanted) && !isCategoryLocked((CategoryItem) o)) {
                target = (CategoryItem) o;
                break;
            }
        }
        if (target == null && toPlay != null && recentItems.contains(toPlay)) {
            target = findCategory(items, "cat_recently_watched");
        }
        if (target == null && !items.isEmpty()) {
            target = (CategoryItem) items.get(0);
        }
        if (target != null) {
            selectCategory(target, true);
        }
        if (toPlay != null) {
            new MainActivityActionHandler(this, (byte) 2).invoke(toPlay);
        }
        setSidebarExpanded(toPlay == null, false);
    }

    private static CategoryItem findCategory(List items, String id) {
        for (Object o : items) {
            if (((CategoryItem) o).getId().equals(id)) {
                return (CategoryItem) o;
            }
        }
        return null;
    }

    private StreamItem findStream(String id) {
        for (StreamItem s : recentItems) {
            if (s.getId().equals(id)) {
                return s;
            }
        }
        for (StreamItem s : visibleItems) {
            if (s.getId().equals(id)) {
                return s;
            }
        }
        for (List<StreamItem> list : streamsByCategory.values()) {
            for (StreamItem s : list) {
                if (s.getId().equals(id) && s.getType() == ContentType.LIVE) {
                    return s;
                }
            }
        }
        for (StreamItem s : loadCustomStreams()) {
            if (s.getId().equals(id)) {
                return s;
            }
        }
        return null;
    }

    /** Rebuilds the live categories column: built-in entries, then the playlist's live categories. */
    public void mergeLiveCategories() {
        refreshHiddenSets();
        ArrayList<CategoryItem> items = new ArrayList<>();
        items.add(getAllCategory(ContentType.LIVE));
        items.add(new CategoryItem("cat_favorites", "⭐ Favoris", ContentType.LIVE, 0));
        items.add(new CategoryItem("cat_recently_watched", "🕘 Récemment regardées", ContentType.LIVE, 0));
        items.add(new CategoryItem("cat_custom", "📺 Mes chaînes", ContentType.LIVE, loadCustomStreams().size()));
        items.addAll(orderedCategories(ContentType.LIVE, categoryFilter));
        if (liveCategoryAdapter == null) {
            return;
        }
        liveCategoryAdapter.items.clear();
        liveCategoryAdapter.items.addAll(items);
        liveCategoryAdapter.selectedPosition = -1;
        for (int i = 0; i < items.size(); i++) {
            if (selectedCategory != null && items.get(i).getId().equals(selectedCategory.getId())) {
                liveCategoryAdapter.selectedPosition = i;
            }
        }
        liveCategoryAdapter.notifyDataSetChanged();
    }

    private String categoryFilter = "";

    /** Filters the categories shown (live column or films/series list) by name. */
    public void refreshCategoryList(String query) {
        categoryFilter = query == null ? "" : query;
        if (currentScreen == Screen.CATEGORIES) {
            showVodCategories(vodType);
        } else {
            mergeLiveCategories();
        }
    }

    /** Selects a category: a live one shows its channels, a film or series one its grid. */
    public void selectCategory(CategoryItem category, boolean fromFocus) {
        if (category.getType() == ContentType.LIVE && categoryOrderKey != null && !fromFocus) {
            // A move started from the category menu ends on the category clicked next.
            moveLiveCategoryBefore(categoryOrderKey, category.getId());
            categoryOrderKey = null;
            return;
        }
        if (isCategoryLocked(category)) {
            if (!fromFocus) {
                checkParentalPin(getString(R.string.parental_pick_option), () -> {
                    hasEnteredPin = true;
                    selectCategory(category, false);
                    return Unit.INSTANCE;
                });
            }
            return;
        }
        if (category.getType() != ContentType.LIVE) {
            selectVodCategory(category);
            return;
        }
        selectedCategory = category;
        if (liveCategoryTitle != null) {
            liveCategoryTitle.setText(category.getName());
        }
        if (liveCategoryAdapter != null) {
            int old = liveCategoryAdapter.selectedPosition;
            liveCategoryAdapter.selectedPosition = liveCategoryAdapter.items.indexOf(findCategory(liveCategoryAdapter.items, category.getId()));
            if (old >= 0) {
                liveCategoryAdapter.notifyItemChanged(old, "sel");
            }
            if (liveCategoryAdapter.selectedPosition >= 0) {
                liveCategoryAdapter.notifyItemChanged(liveCategoryAdapter.selectedPosition, "sel");
            }
        }
        if (!category.getId().startsWith("cat_")) {
            browsePrefs().edit().putString("pref_last_live_category_id", category.getId()).apply();
        }
        if (liveSearchInput != null && liveSearchInput.getText().length() > 0) {
            // Clearing the search reloads the list through applyFilter("").
            liveSearchInput.setText("");
        } else {
            loadLiveChannels();
        }
        if (!fromFocus && liveChannelList != null) {
            liveChannelList.postDelayed(new ActivityTask(this, (byte) 19), 300L);
        }
    }

    private void moveLiveCategoryBefore(String movedId, String targetId) {
        ArrayList<String> ids = new ArrayList<>();
        for (CategoryItem c : orderedCategories(ContentType.LIVE, "")) {
            ids.add(c.getId());
        }
        if (!ids.remove(movedId)) {
            return;
        }
        int to = ids.indexOf(targetId);
        ids.add(to < 0 ? 0 : to, movedId);
        browsePrefs().edit().putString(liveCategorySortKey(), "").apply();
        saveIdOrder(categoryOrderPrefKey(ContentType.LIVE), ids);
        mergeLiveCategories();
        Toast.makeText(this, "Catégorie déplacée", Toast.LENGTH_SHORT).show();
    }

    // ===== Live: channels =====

    /** The live sort of the catalogue queries: "" playlist order, "az" or "za". */
    public String getLiveSortMode() {
        int sort = browsePrefs().getInt("pref_live_sort", 0);
        return sort == 1 ? "az" : sort == 2 ? "za" : "";
    }

    public boolean shouldSortRecentFirst() {
        return browsePrefs().getInt("pref_live_sort", 0) == 0 && browsePrefs().getBoolean("pref_list_order_recent_first", true);
    }

    private Set<String> excludedLiveCategoryIds() {
        HashSet<String> excluded = new HashSet<>(hiddenLiveCategoryIds);
        for (CategoryItem c : allCategories) {
            if (c.getType() == ContentType.LIVE && isCategoryLocked(c)) {
                excluded.add(c.getId());
            }
        }
        return excluded;
    }

    /** Loads the first page of the selected live category (request id in liveLoadRequestId). */
    private void loadLiveChannels() {
        CategoryItem category = selectedCategory;
        if (category == null || category.getType() != ContentType.LIVE) {
            return;
        }
        int request = ++liveLoadRequestId;
        Set<String> excluded = excludedLiveCategoryIds();
        LiveQuery query = new LiveQuery(category, excluded);
        // Recent channels are pinned first in "all channels" and in their own category only.
        Set<String> notPinned = new HashSet<>(excluded);
        if (!category.getId().equals("cat_all")) {
            for (CategoryItem c : allCategories) {
                if (c.getType() == ContentType.LIVE && !c.getId().equals(category.getId())) {
                    notPinned.add(c.getId());
                }
            }
            if (!category.getId().equals("cat_custom")) {
                notPinned.add("cat_custom");
            }
        }
        browseExecutor.execute(() -> {
            ArrayList<StreamItem> items = query.run("", pageSize, 0);
            runOnUiThread(new ChannelListUpdater(request, this, items, true, notPinned, category));
        });
    }

    /** Appends the next page of the selected live category. */
    private void loadNextLivePage() {
        CategoryItem category = selectedCategory;
        if (category == null || !hasMore || isFiltering) {
            return;
        }
        hasMore = false;
        int request = liveLoadRequestId;
        int offset = livePageOffset;
        LiveQuery query = new LiveQuery(category, excludedLiveCategoryIds());
        browseExecutor.execute(() -> {
            ArrayList<StreamItem> items = query.run("", pageSize, offset);
            runOnUiThread(() -> {
                if (request != liveLoadRequestId) {
                    return;
                }
                int start = visibleItems.size();
                for (StreamItem s : items) {
                    if (!pinnedRecentLiveIds.contains(s.getId())) {
                        visibleItems.add(s);
                    }
                }
                livePageOffset = offset + items.size();
                hasMore = items.size() >= pageSize;
                if (liveChannelAdapter != null) {
                    liveChannelAdapter.notifyItemRangeInserted(start, visibleItems.size() - start);
                }
            });
        });
    }

    /**
     * One query of live channels for a category: the local catalogue when it holds the playlist,
     * else the lists in memory (fetched from the Xtream server when missing). Built on the main
     * thread, run on a background one.
     */
    private final class LiveQuery {
        final CategoryItem category;
        final Set<String> excluded;
        final Set<String> hiddenIds = getHiddenLiveIds();
        final Set<String> favorites = new HashSet<>(favoriteIds);
        final ArrayList<StreamItem> recents = new ArrayList<>(recentItems);
        final ArrayList<StreamItem> custom = new ArrayList<>(loadCustomStreams());
        final HashMap<String, Pair> edits = new HashMap<>(loadChannelEdits());
        final HashMap<String, String> renames = loadNameMap("pref_channel_renames");
        final ArrayList<String> order;
        final String account = currentAccountKey();
        final String sort = getLiveSortMode();
        final String[] credentials = xtreamCredentials();
        final ArrayList<StreamItem> memory = new ArrayList<>();
        /** Some live category has no list in memory yet (all channels, favourites). */
        boolean partial;

        LiveQuery(CategoryItem category, Set<String> excluded) {
            this.category = category;
            this.excluded = excluded;
            this.order = loadIdOrder(buildStorageKey("pref_channel_order|" + category.getId()));
            String id = category.getId();
            if (!id.startsWith("cat_")) {
                List<StreamItem> list = streamsByCategory.get(id);
                if (list != null) {
                    memory.addAll(list);
                }
            } else {
                for (CategoryItem c : allCategories) {
                    List<StreamItem> list = c.getType() == ContentType.LIVE ? streamsByCategory.get(c.getId()) : null;
                    if (list != null) {
                        memory.addAll(list);
                    } else if (c.getType() == ContentType.LIVE) {
                        partial = true;
                    }
                }
            }
        }

        ArrayList<StreamItem> run(String text, int limit, int offset) {
            String id = category.getId();
            ArrayList<StreamItem> found = new ArrayList<>();
            if (id.equals("cat_recently_watched")) {
                for (StreamItem s : recents) {
                    if (s.getType() == ContentType.LIVE && !s.isCatchup()) {
                        found.add(s);
                    }
                }
                return page(decorate(filter(found, text)), limit, offset);
            }
            if (id.equals("cat_custom")) {
                return page(decorate(filter(custom, text)), limit, offset);
            }
            if (id.equals("cat_favorites") && favorites.isEmpty()) {
                return found;
            }
            String categoryId = id.startsWith("cat_") ? null : id;
            Set<String> only = id.equals("cat_favorites") ? favorites : null;
            boolean inCatalogue = false;
            try {
                inCatalogue = getCatalog().findEntry(ContentType.LIVE, account) != null;
                if (inCatalogue) {
                    found = getCatalog().queryItems(account, ContentType.LIVE, categoryId, excluded, text.isEmpty() ? null : text, sort, limit, offset, only);
                }
            } catch (Exception ignored) {
            }
            if (!inCatalogue) {
                ArrayList<StreamItem> source = new ArrayList<>(memory);
                if (source.isEmpty() && categoryId != null && hasXtream(credentials)) {
                    source.addAll(fetchStreamsForCategory(credentials[0], credentials[1], credentials[2], categoryId, ContentType.LIVE, null, null));
                    runOnUiThread(() -> streamsByCategory.put(categoryId, source));
                } else if (categoryId == null && partial && hasXtream(credentials)) {
                    // "All channels" or the favourites while some categories are not loaded: the whole live list.
                    source.clear();
                    source.addAll(fetchStreamsForCategory(credentials[0], credentials[1], credentials[2], "", ContentType.LIVE, null, null));
                    runOnUiThread(() -> cacheLiveStreams(source));
                }
                for (StreamItem s : source) {
                    if (!excluded.contains(s.getCategoryId()) && (only == null || only.contains(s.getId()))) {
                        found.add(s);
                    }
                }
                found = filter(found, text);
                if (!sort.isEmpty()) {
                    Collections.sort(found, (a, b) -> sort.equals("za") ? b.getName().compareToIgnoreCase(a.getName()) : a.getName().compareToIgnoreCase(b.getName()));
                }
                found = page(found, limit, offset);
            }
            if (offset == 0) {
                // Custom channels filed in this category come first.
                ArrayList<StreamItem> filed = new ArrayList<>();
                for (StreamItem s : custom) {
                    if (s.getCategoryId().equals(id) || (only != null && only.contains(s.getId()))) {
                        filed.add(s);
                    }
                }
                found.addAll(0, filter(filed, text));
            }
            return decorate(found);
        }

        private ArrayList<StreamItem> filter(List<StreamItem> list, String text) {
            ArrayList<String> terms = searchTerms(text);
            SelectionHandler matcher = new SelectionHandler((byte) 2, MainActivity.this, terms);
            ArrayList<StreamItem> out = new ArrayList<>();
            for (StreamItem s : list) {
                if (!hiddenIds.contains(s.getId()) && (terms.isEmpty() || (Boolean) matcher.invoke(s))) {
                    out.add(s);
                }
            }
            return out;
        }

        /** Applies the user's channel names, links and order. */
        private ArrayList<StreamItem> decorate(List<StreamItem> list) {
            ArrayList<StreamItem> out = new ArrayList<>();
            for (StreamItem s : list) {
                if (hiddenIds.contains(s.getId())) {
                    continue;
                }
                Pair edit = edits.get(s.getId());
                String url = edit != null && edit.getFirst() != null && !((String) edit.getFirst()).isEmpty() ? (String) edit.getFirst() : null;
                String name = renames.get(s.getId());
                out.add(url == null && name == null ? s : copyStream(s, name, url));
            }
            if (!order.isEmpty()) {
                Collections.sort(out, (a, b) -> Integer.compare(orderIndex(a), orderIndex(b)));
            }
            return out;
        }

        private int orderIndex(StreamItem s) {
            int i = order.indexOf(s.getId());
            return i < 0 ? Integer.MAX_VALUE : i;
        }

        private ArrayList<StreamItem> page(List<StreamItem> list, int limit, int offset) {
            if (offset >= list.size()) {
                return new ArrayList<>();
            }
            return new ArrayList<>(list.subList(offset, Math.min(list.size(), offset + limit)));
        }
    }

    private static StreamItem copyStream(StreamItem s, String name, String url) {
        return new StreamItem(s.getId(), name != null ? name : s.getName(), url != null ? url : s.getStreamUrl(), s.getIconUrl(),
                s.getCategoryId(), s.getCategoryName(), s.getType(), s.getContainerExtension(), s.getRating(), s.getPlot(),
                s.getEpgChannelId(), s.isCatchup(), s.getTvArchiveDays(), s.isEpisode());
    }

    private ArrayList<String> searchTerms(String text) {
        ArrayList<String> terms = new ArrayList<>();
        for (String t : normalizeForSearch(text).split("\\s+")) {
            if (!t.isEmpty()) {
                terms.add(t);
            }
        }
        return terms;
    }

    /** Redraws the channel list after visibleItems changed. */
    public void refreshStreams() {
        if (liveChannelAdapter != null) {
            liveChannelAdapter.notifyDataSetChanged();
        }
        TextView empty = findViewById(R.id.tv_live_empty);
        if (empty != null) {
            empty.setVisibility(visibleItems.isEmpty() && !isFiltering ? View.VISIBLE : View.GONE);
        }
        TextView count = findViewById(R.id.tv_live_count);
        if (count != null) {
            count.setText(visibleItems.isEmpty() ? "" : visibleItems.size() + (hasMore ? "+" : "") + " chaînes");
        }
        scheduleDeferredLoad();
    }

    /** Sorts a film or series list by the chosen sort (vodSortIndex). */
    public List sortStreams(List items) {
        ArrayList<StreamItem> sorted = new ArrayList<StreamItem>(items);
        switch (vodSortIndex) {
            case 1:
                Collections.sort(sorted, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
                break;
            case 2:
                Collections.sort(sorted, (a, b) -> b.getName().compareToIgnoreCase(a.getName()));
                break;
            case 3:
                Collections.sort(sorted, (a, b) -> Double.compare(ratingOf(b), ratingOf(a)));
                break;
            case 4:
                Collections.reverse(sorted);
                break;
            default:
                break;
        }
        return sorted;
    }

    private static double ratingOf(StreamItem item) {
        try {
            return Double.parseDouble(item.getRating().replace(',', '.'));
        } catch (Exception e) {
            return 0;
        }
    }

    /** Live search: the whole live catalogue, or the selected category when the text is empty. */
    public void applyFilter(String query) {
        String text = query == null ? "" : query.trim();
        if (text.isEmpty()) {
            isFiltering = false;
            loadLiveChannels();
            return;
        }
        isFiltering = true;
        int request = ++liveLoadRequestId;
        Set<String> excluded = excludedLiveCategoryIds();
        ArrayList<StreamItem> memory = new ArrayList<>();
        for (CategoryItem c : allCategories) {
            List<StreamItem> list = c.getType() == ContentType.LIVE && !excluded.contains(c.getId()) ? streamsByCategory.get(c.getId()) : null;
            if (list != null) {
                memory.addAll(list);
            }
        }
        memory.addAll(loadCustomStreams());
        Set<String> only = selectedCategory != null && "cat_favorites".equals(selectedCategory.getId()) ? new HashSet<>(favoriteIds) : new HashSet<>();
        browseExecutor.execute(new ListLoadTask(request, this, currentAccountKey(), excluded, text, only, memory));
    }

    /** LiveSearchResultTask's end: the matching channels replace the list. */
    public void showLiveSearchResults(List<StreamItem> results, List<StreamItem> memory, String query) {
        ArrayList<StreamItem> found = new ArrayList<>();
        Set<String> hidden = getHiddenLiveIds();
        List<StreamItem> source = results == null || results.isEmpty() ? memory : results;
        ArrayList<String> terms = searchTerms(query);
        SelectionHandler matcher = new SelectionHandler((byte) 2, this, terms);
        for (StreamItem s : source) {
            if (!hidden.contains(s.getId()) && (Boolean) matcher.invoke(s)) {
                found.add(s);
            }
        }
        isFiltering = false;
        hasMore = false;
        visibleItems.clear();
        visibleItems.addAll(found.subList(0, Math.min(found.size(), 3000)));
        refreshStreams();
        if (liveChannelList != null) {
            liveChannelList.scrollToPosition(0);
        }
    }

    /** Runs a search action once typing has paused; returns the new pending handle. */
    public Runnable postDebounced(Runnable previous, Function0 action) {
        if (previous != null) {
            browseDebounceHandler.removeCallbacks(previous);
        }
        Runnable next = action::invoke;
        browseDebounceHandler.postDelayed(next, 350L);
        return next;
    }

    // ===== Xtream requests =====

    private JSONArray xtreamArray(String url) throws Exception {
        try (Response response = httpClient().newCall(new Request.Builder().url(url).header("User-Agent", "VLC/3.0.18").build()).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful() || body.trim().isEmpty()) {
                return new JSONArray();
            }
            Object json = new JSONTokener(body).nextValue();
            if (json instanceof JSONArray) {
                return (JSONArray) json;
            }
            if (json instanceof JSONObject && ((JSONObject) json).optJSONArray("epg_listings") != null) {
                return ((JSONObject) json).optJSONArray("epg_listings");
            }
            return new JSONArray();
        }
    }

    private static String apiUrl(String server, String user, String pass, String action) {
        return server + "/player_api.php?username=" + Uri.encode(user) + "&password=" + Uri.encode(pass) + "&action=" + action;
    }

    /** The streams of one Xtream category (get_live_streams, get_vod_streams or get_series). */
    public ArrayList<StreamItem> fetchStreamsForCategory(String server, String user, String pass, String categoryId, ContentType type, Object progress, Object extra) {
        ArrayList<StreamItem> items = new ArrayList<>();
        String action = type == ContentType.LIVE ? "get_live_streams" : type == ContentType.MOVIE ? "get_vod_streams" : "get_series";
        String url = apiUrl(server, user, pass, action) + (categoryId == null || categoryId.isEmpty() ? "" : "&category_id=" + Uri.encode(categoryId));
        HashMap<String, String> categoryNames = new HashMap<>();
        for (CategoryItem c : new ArrayList<>(allCategories)) {
            if (c.getType() == type) {
                categoryNames.put(c.getId(), c.getName());
            }
        }
        String ext = liveFormat() == 2 ? "m3u8" : "ts";
        try {
            JSONArray array = xtreamArray(url);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (o == null) {
                    continue;
                }
                String id = type == ContentType.SERIES ? o.optString("series_id") : o.optString("stream_id");
                String icon = o.optString(type == ContentType.SERIES ? "cover" : "stream_icon", "");
                String cat = o.optString("category_id", categoryId == null ? "" : categoryId);
                String container = o.optString("container_extension", type == ContentType.MOVIE ? "mp4" : "");
                String streamUrl = type == ContentType.LIVE ? server + "/live/" + Uri.encode(user) + "/" + Uri.encode(pass) + "/" + id + "." + ext
                        : type == ContentType.MOVIE ? server + "/movie/" + Uri.encode(user) + "/" + Uri.encode(pass) + "/" + id + "." + container : "";
                int archive = o.optInt("tv_archive", 0) == 1 ? o.optInt("tv_archive_duration", 0) : 0;
                String epg = o.optString("epg_channel_id", "");
                items.add(new StreamItem(id, o.optString("name", ""), streamUrl, icon.isEmpty() || icon.equals("null") ? null : icon, cat,
                        categoryNames.getOrDefault(cat, ""), type, container.isEmpty() ? null : container, o.optString("rating", ""), o.optString("plot", ""),
                        epg.isEmpty() || epg.equals("null") ? null : epg, false, archive, false));
            }
        } catch (Exception e) {
            Log.w("FastPlayer", "Chaînes de la catégorie " + categoryId + " : " + e.getMessage());
        }
        return items;
    }

    private static String decodeEpgText(String text) {
        if (text == null) {
            return "";
        }
        try {
            // Xtream sends EPG titles in Base64.
            String decoded = new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
            return decoded.trim().isEmpty() ? text : decoded.trim();
        } catch (Exception e) {
            return text;
        }
    }

    /** Now and next of a live channel (get_short_epg), as one line of text; null on failure. */
    public StreamCacheEntry fetchShortEpg(String server, String user, String pass, String streamId) {
        try {
            JSONArray listings = xtreamArray(apiUrl(server, user, pass, "get_short_epg") + "&stream_id=" + Uri.encode(streamId) + "&limit=2");
            SimpleDateFormat time = createTimeFormat();
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < listings.length() && i < 2; i++) {
                JSONObject o = listings.getJSONObject(i);
                long start = o.optLong("start_timestamp", 0);
                if (text.length() > 0) {
                    text.append("  ›  ");
                }
                text.append(start > 0 ? time.format(new Date(start * 1000)) + " " : "").append(decodeEpgText(o.optString("title")));
            }
            return new StreamCacheEntry(text.length() == 0 ? null : text.toString());
        } catch (Exception e) {
            return null;
        }
    }

    /** The programmes of a channel (get_simple_data_table), oldest first; null on failure. */
    public List<EpgProgram> fetchGuideListings(String server, String user, String pass, StreamItem stream) {
        try {
            JSONArray listings = xtreamArray(apiUrl(server, user, pass, "get_simple_data_table") + "&stream_id=" + Uri.encode(stream.getId()));
            ArrayList<EpgProgram> programs = new ArrayList<>();
            for (int i = 0; i < listings.length(); i++) {
                JSONObject o = listings.getJSONObject(i);
                programs.add(new EpgProgram(decodeEpgText(o.optString("title")), decodeEpgText(o.optString("description")),
                        o.optLong("start_timestamp"), o.optLong("stop_timestamp"), o.optInt("has_archive", 0) == 1));
            }
            Collections.sort(programs, (a, b) -> Long.compare(a.startTime, b.startTime));
            return programs;
        } catch (Exception e) {
            return null;
        }
    }

    /** One programme of a channel's guide (times in epoch seconds; available: in the catch-up archive). */
    public static final class EpgProgram {
        public final String title;
        public final String description;
        public final long startTime;
        public final long endTime;
        public final boolean available;

        public EpgProgram(String title, String description, long startTime, long endTime, boolean available) {
            this.title = title;
            this.description = description;
            this.startTime = startTime;
            this.endTime = endTime;
            this.available = available;
        }
    }

    // ===== Favourites =====

    /** Adds or removes a stream from the favourites (kept per profile and playlist). */
    public void toggleFavorite(StreamItem item) {
        boolean added = !favoriteIds.remove(item.getId());
        if (added) {
            favoriteIds.add(item.getId());
        }
        browsePrefs().edit().putStringSet(buildStorageKey("pref_favorites"), new LinkedHashSet<>(favoriteIds)).apply();
        Toast.makeText(this, added ? "⭐ Ajouté aux favoris" : "Retiré des favoris", Toast.LENGTH_SHORT).show();
        if (liveChannelAdapter != null) {
            liveChannelAdapter.refreshItemState(item.getId());
        }
        if (vodGridAdapter != null) {
            vodGridAdapter.refreshItemState(item.getId());
        }
        if (!added && selectedCategory != null && "cat_favorites".equals(selectedCategory.getId())) {
            if (selectedCategory.getType() == ContentType.LIVE) {
                visibleItems.remove(item);
                refreshStreams();
            } else {
                vodCategoryItems.remove(item);
                refreshFilteredList(vodSearchInput == null ? "" : vodSearchInput.getText().toString());
            }
        }
    }

    // ===== Custom channels and channel edits =====

    /** The channels the user added ("Mes chaînes"). */
    public List<StreamItem> loadCustomStreams() {
        String json = browsePrefs().getString(buildStorageKey("pref_custom_streams"), "[]");
        List<StreamItem> list = MainActivity.parseStreamList(json == null ? "[]" : json);
        return list == null ? new ArrayList<>() : list;
    }

    /** Saves the user's channels; a message, when given, is shown. */
    public void saveStreams(ArrayList<StreamItem> streams, String message) {
        browsePrefs().edit().putString(buildStorageKey("pref_custom_streams"), streamsToJson(streams)).apply();
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /** Opens "Mes chaînes" in the live categories. */
    public void selectCustomCategory() {
        mergeLiveCategories();
        CategoryItem custom = liveCategoryAdapter == null ? null : findCategory(liveCategoryAdapter.items, "cat_custom");
        if (custom != null) {
            selectCategory(custom, true);
        }
    }

    /** Add (null) or edit a custom channel: name, link, logo and the bouquet it is filed in. */
    public void showStreamDialog(StreamItem existing) {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (20 * density);
        form.setPadding(pad, pad / 2, pad, 0);
        EditText name = formField(form, "Nom de la chaîne", existing == null ? "" : existing.getName());
        EditText link = formField(form, "Lien (http://…)", existing == null ? "" : existing.getStreamUrl());
        EditText logo = formField(form, "Logo (lien d'image, facultatif)", existing == null || existing.getIconUrl() == null ? "" : existing.getIconUrl());
        ArrayList<CategoryItem> bouquets = orderedCategories(ContentType.LIVE, "");
        Ref.ObjectRef bouquet = new Ref.ObjectRef();
        if (existing != null) {
            bouquet.element = findCategory(bouquets, existing.getCategoryId());
        }
        TextView bouquetLabel = new TextView(this);
        bouquetLabel.setFocusable(true);
        bouquetLabel.setPadding(0, pad / 2, 0, pad / 2);
        bouquetLabel.setTextColor(Color.WHITE);
        bouquetLabel.setText("📂 Bouquet : " + (bouquet.element == null ? "aucun (seulement 📺 Mes chaînes)" : ((CategoryItem) bouquet.element).getName()));
        bouquetLabel.setOnClickListener(v -> {
            String[] names = new String[bouquets.size() + 1];
            names[0] = "aucun (seulement 📺 Mes chaînes)";
            for (int i = 0; i < bouquets.size(); i++) {
                names[i + 1] = bouquets.get(i).getName();
            }
            MainActivity.showChoiceDialog(this, "📂 Bouquet", (CharSequence[]) names, null, new StyleSelectListener(bouquet, bouquets, bouquetLabel, (byte) 10), 12);
        });
        form.addView(bouquetLabel);
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(existing == null ? "➕ Ajouter une chaîne" : "✏️ Modifier la chaîne")
                .setView(form).setPositiveButton(getString(R.string.btn_save), null).setNegativeButton(getString(R.string.btn_cancel), null).create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String url = link.getText().toString().trim();
            if (name.getText().toString().trim().isEmpty()) {
                name.setError("Nom requis");
                return;
            }
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                link.setError("Le lien doit commencer par http:// ou https://");
                return;
            }
            CategoryItem target = (CategoryItem) bouquet.element;
            String logoUrl = logo.getText().toString().trim();
            StreamItem item = new StreamItem(existing == null ? categoryKeyPrefix + System.currentTimeMillis() : existing.getId(),
                    name.getText().toString().trim(), url, logoUrl.isEmpty() ? null : logoUrl,
                    target == null ? "cat_custom" : target.getId(), target == null ? "Mes chaînes" : target.getName(), ContentType.LIVE,
                    null, "", "", null, false, 0, false);
            ArrayList<StreamItem> streams = new ArrayList<>();
            for (StreamItem s : loadCustomStreams()) {
                if (!s.getId().equals(item.getId())) {
                    streams.add(s);
                }
            }
            streams.add(item);
            saveStreams(streams, "Enregistré ✅");
            dialog.dismiss();
            selectCustomCategory();
        }));
        dialog.show();
    }

    private EditText formField(LinearLayout form, String hint, String value) {
        EditText field = new EditText(this);
        field.setSingleLine(true);
        field.setHint(hint);
        field.setText(value);
        form.addView(field, new LinearLayout.LayoutParams(-1, -2));
        return field;
    }

    /** The user's link edits per channel id: (main link, backup link), either may be null. */
    public Map<String, Pair> loadChannelEdits() {
        HashMap<String, Pair> edits = new HashMap<>();
        try {
            JSONObject json = new JSONObject(browsePrefs().getString(buildStorageKey("pref_channel_edits"), "{}"));
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String id = keys.next();
                JSONObject o = json.getJSONObject(id);
                edits.put(id, new Pair(o.has("url") ? o.getString("url") : null, o.has("backup") ? o.getString("backup") : null));
            }
        } catch (Exception ignored) {
        }
        return edits;
    }

    /** Saves a channel's main and backup links; empty values go back to the playlist's link. */
    public void saveChannelUrls(String channelId, String primaryUrl, String backupUrl) {
        Map<String, Pair> edits = loadChannelEdits();
        boolean noPrimary = primaryUrl == null || primaryUrl.isEmpty();
        boolean noBackup = backupUrl == null || backupUrl.isEmpty();
        if (noPrimary && noBackup) {
            edits.remove(channelId);
        } else {
            edits.put(channelId, new Pair(noPrimary ? null : primaryUrl, noBackup ? null : backupUrl));
        }
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, Pair> e : edits.entrySet()) {
                JSONObject o = new JSONObject();
                if (e.getValue().getFirst() != null) {
                    o.put("url", e.getValue().getFirst());
                }
                if (e.getValue().getSecond() != null) {
                    o.put("backup", e.getValue().getSecond());
                }
                json.put(e.getKey(), o);
            }
        } catch (Exception ignored) {
        }
        browsePrefs().edit().putString(buildStorageKey("pref_channel_edits"), json.toString()).apply();
    }

    /** Shows an edited channel in the list; a new main link restarts it when it is playing. */
    public void refreshChannel(StreamItem item, String newUrl) {
        readSearchInput();
        if (newUrl != null && playingStream != null && playingStream.getId().equals(item.getId())) {
            openStream(item, newUrl);
        }
    }

    /** Plays a channel, with another link when one is given. */
    public void openStream(StreamItem item, String url) {
        StreamItem target = url == null || url.isEmpty() ? item : copyStream(item, null, url);
        if (currentScreen != Screen.LIVE && target.getType() == ContentType.LIVE) {
            showScreen(Screen.LIVE);
        }
        startPlayback(target, playerView, 0L);
        showNowPlaying(target);
    }

    /** Plays a link directly in the player (a channel's link, or a reload of the current one). */
    public void loadStream(String url, String name) {
        if (player == null) {
            initPlayer();
        }
        if (player == null || url == null) {
            return;
        }
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
        player.setPlayWhenReady(true);
        if (name != null) {
            Toast.makeText(this, "▶ " + name, Toast.LENGTH_SHORT).show();
        }
    }

    /** The channel menu's link editor: main link and backup link, each saved on its own. */
    public void showChannelLinkDialog(StreamItem item) {
        float density = getResources().getDisplayMetrics().density;
        Pair edit = loadChannelEdits().get(item.getId());
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (20 * density);
        form.setPadding(pad, pad / 2, pad, 0);
        EditText primary = formField(form, "Lien principal (vide = lien d'origine)", edit != null && edit.getFirst() != null ? (String) edit.getFirst() : "");
        Button savePrimary = new Button(this);
        savePrimary.setText("Enregistrer le lien principal");
        form.addView(savePrimary);
        EditText backup = formField(form, "Lien de secours (si le principal échoue)", edit != null && edit.getSecond() != null ? (String) edit.getSecond() : "");
        Button saveBackup = new Button(this);
        saveBackup.setText("Enregistrer le lien de secours");
        form.addView(saveBackup);
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("✏️ " + item.getName()).setView(form)
                .setNegativeButton("Fermer", null).create();
        savePrimary.setOnClickListener(new LinkSaveClickListener(primary, this, item, true, dialog));
        saveBackup.setOnClickListener(new LinkSaveClickListener(backup, this, item, false, dialog));
        dialog.show();
    }

    /** Renames a channel for this playlist (empty puts the playlist's name back). */
    public void showChannelRenameDialog(StreamItem item) {
        showRenameDialog(getString(R.string.rename_channel_option), item.getName(), item.getName(), name -> {
            HashMap<String, String> renames = loadNameMap("pref_channel_renames");
            String text = ((String) name).trim();
            if (text.isEmpty()) {
                renames.remove(item.getId());
            } else {
                renames.put(item.getId(), text);
            }
            saveNameMap("pref_channel_renames", renames);
            readSearchInput();
            return Unit.INSTANCE;
        });
    }

    /** Starts moving a channel: the next channel clicked takes its place. */
    public void startChannelMove(StreamItem item) {
        activeKey = item.getId();
        Toast.makeText(this, "Choisissez la chaîne devant laquelle placer « " + item.getName() + " »", Toast.LENGTH_LONG).show();
    }

    /** Ends a channel move on the clicked channel; false when no move is pending. */
    public boolean finishChannelMove(StreamItem target) {
        if (activeKey == null || activeKey.isEmpty() || selectedCategory == null) {
            return false;
        }
        String moved = activeKey;
        activeKey = "";
        ArrayList<String> ids = new ArrayList<>();
        for (StreamItem s : visibleItems) {
            ids.add(s.getId());
        }
        if (ids.remove(moved)) {
            int to = ids.indexOf(target.getId());
            ids.add(to < 0 ? 0 : to, moved);
            saveIdOrder(buildStorageKey("pref_channel_order|" + selectedCategory.getId()), ids);
            loadLiveChannels();
        }
        return true;
    }

    /** The channel menu's hide entry: this channel, several channels, or showing hidden ones again. */
    public void showHideChannelMenu(StreamItem item) {
        String[] options = {"🙈 Masquer cette chaîne", "🙈 Masquer plusieurs chaînes…", "👁 Réafficher des chaînes masquées…",
                "🔗 Voir le lien", "📋 Copier le lien", "▶ Lire le lien"};
        new AlertDialog.Builder(this).setTitle(item.getName()).setItems(options, (d, which) -> {
            switch (which) {
                case 0:
                    new StreamActionTask(this, item, (byte) 0).invoke();
                    break;
                case 1:
                    new MainActivityAction(this, (byte) 18).invoke();
                    break;
                case 2:
                    showUnhideChannelsDialog();
                    break;
                default:
                    new StreamActionTask(this, item, (byte) (which - 1)).invoke();
                    break;
            }
        }).show();
    }

    private void showUnhideChannelsDialog() {
        ArrayList<String> ids = new ArrayList<>(getHiddenLiveIds());
        if (ids.isEmpty()) {
            Toast.makeText(this, "Aucune chaîne masquée", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> names = new HashMap<>();
        for (List<StreamItem> list : streamsByCategory.values()) {
            for (StreamItem s : list) {
                names.put(s.getId(), s.getName());
            }
        }
        ArrayList<String> labels = new ArrayList<>();
        for (String id : ids) {
            labels.add(names.containsKey(id) ? names.get(id) : "Chaîne " + id);
        }
        showCategoryFilterDialog("👁 Réafficher des chaînes", labels, new boolean[ids.size()], "Réafficher", "Cochez les chaînes à réafficher.", new SelectionResultHandler(ids, this));
    }

    /** The dialog of a stream link: a title with the channel name and a warning icon. */
    public static View createWarningView(MainActivity activity, String name) {
        TextView title = new TextView(activity);
        title.setText("⚠️ " + name);
        title.setTextSize(18f);
        title.setTextColor(Color.WHITE);
        title.setTypeface(title.getTypeface(), Typeface.BOLD);
        title.setPadding(0, 0, 0, (int) (10 * activity.getResources().getDisplayMetrics().density));
        return title;
    }

    // ===== Checklist dialog (hide categories or channels, lock categories) =====

    /** A searchable checklist; the save button hands the checked flags (in names order) to onSave. */
    public void showCategoryFilterDialog(String title, ArrayList names, boolean[] checked, String saveLabel, String hint, ActionCallback onSave) {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * density);
        root.setPadding(pad, pad / 2, pad, 0);
        TextView hintView = new TextView(this);
        hintView.setText(hint);
        hintView.setTextColor(0xFFBBBBBB);
        root.addView(hintView);
        EditText search = new EditText(this);
        search.setSingleLine(true);
        search.setHint("Rechercher…");
        root.addView(search, new LinearLayout.LayoutParams(-1, -2));
        TextView selectAll = new TextView(this);
        selectAll.setFocusable(true);
        selectAll.setTextColor(Color.WHITE);
        selectAll.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(selectAll);
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        CheckableListAdapter adapter = new CheckableListAdapter(this, new ArrayList(names), ColorStateList.valueOf(buttonColor(null)), density);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(-1, (int) (360 * density)));
        restoreChecks(names, checked, list);
        updateSelectAllLabel(selectAll, this, names, list);
        list.setOnItemClickListener((parent, view, position, id) -> {
            copyCheckedState(names, checked, list);
            new ItemClickListener(selectAll, this, names, list).onItemClick(parent, view, position, id);
        });
        selectAll.setOnClickListener(new CheckAllOrConfirmListener(names, list, checked, selectAll, this));
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                copyCheckedState(names, checked, list);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s, n -> {
                    restoreChecks(names, checked, list);
                    updateSelectAllLabel(selectAll, MainActivity.this, names, list);
                });
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        search.addTextChangedListener(new SearchTextWatcher(selectAll, this, names, list));
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(title).setView(root)
                .setPositiveButton(saveLabel, null).setNegativeButton(getString(R.string.btn_cancel), null).create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new CheckAllOrConfirmListener(checked, dialog, onSave, names, list)));
        dialog.show();
    }

    private static void restoreChecks(ArrayList items, boolean[] checked, ListView list) {
        for (int pos = 0; pos < list.getCount(); pos++) {
            int index = items.indexOf(list.getItemAtPosition(pos));
            list.setItemChecked(pos, index >= 0 && checked[index]);
        }
    }

    /** True when every row shown is checked (and at least one is shown). */
    public static boolean areAllItemsChecked(ArrayList items, ListView list) {
        if (list.getCount() == 0) {
            return false;
        }
        for (int pos = 0; pos < list.getCount(); pos++) {
            if (!list.isItemChecked(pos)) {
                return false;
            }
        }
        return true;
    }

    /** Copies the checks of the rows shown into the flags of the full list. */
    public static void copyCheckedState(ArrayList items, boolean[] checked, ListView list) {
        for (int pos = 0; pos < list.getCount(); pos++) {
            int index = items.indexOf(list.getItemAtPosition(pos));
            if (index >= 0 && index < checked.length) {
                checked[index] = list.isItemChecked(pos);
            }
        }
    }

    public static void updateSelectAllLabel(TextView label, MainActivity activity, ArrayList items, ListView list) {
        label.setText(areAllItemsChecked(items, list) ? "☐ Tout décocher" : "☑ Tout cocher");
    }

    // ===== History, settings labels =====

    /** JSON of streams, read back by parseStreamList. */
    public static String streamsToJson(List<StreamItem> streams) {
        JSONArray array = new JSONArray();
        try {
            for (StreamItem s : streams) {
                JSONObject o = new JSONObject();
                o.put("id", s.getId());
                o.put("name", s.getName());
                o.put("streamUrl", s.getStreamUrl());
                o.put("iconUrl", s.getIconUrl() == null ? "" : s.getIconUrl());
                o.put("categoryId", s.getCategoryId());
                o.put("categoryName", s.getCategoryName());
                o.put("type", s.getType().name());
                o.put("containerExtension", s.getContainerExtension() == null ? "" : s.getContainerExtension());
                o.put("rating", s.getRating());
                o.put("plot", s.getPlot());
                o.put("epgChannelId", s.getEpgChannelId() == null ? "" : s.getEpgChannelId());
                o.put("isCatchup", s.isCatchup());
                o.put("tvArchiveDays", s.getTvArchiveDays());
                o.put("isEpisode", s.isEpisode());
                array.put(o);
            }
        } catch (Exception ignored) {
        }
        return array.toString();
    }

    /** Saved resume positions of films and episodes (id to milliseconds). */
    public JSONObject getVodPositions() {
        try {
            return new JSONObject(browsePrefs().getString("pref_vod_positions", "{}"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** Updates the values shown next to the settings entries. */
    public void refreshSettingsLabels() {
        SharedPreferences p = browsePrefs();
        int sort = p.getInt("pref_live_sort", 0);
        setLabel(R.id.tv_live_sort_value, sort == 1 ? "Chaînes A → Z" : sort == 2 ? "Chaînes Z → A" : shouldSortRecentFirst() ? "Récents en tête" : "Ordre de la playlist");
        int format = p.getInt("pref_live_format", 0);
        setLabel(R.id.tv_live_format_value, format == 1 ? "TS (MPEG-TS)" : format == 2 ? "HLS (m3u8)" : "Auto");
        setLabel(R.id.tv_external_player_value, getString(p.getBoolean("pref_use_external_player", false) ? R.string.external_player_external : R.string.external_player_internal));
        setLabel(R.id.tv_history_value, recentItems.size() + " élément(s)");
        setLabel(R.id.tv_hidden_categories_value, getHiddenCategoryIds().size() + " masquée(s)");
        setLabel(R.id.tv_resume_last_value, getString(p.getBoolean("pref_resume_last_channel", false) ? R.string.status_enabled : R.string.status_disabled_m));
    }

    private void setLabel(int id, String text) {
        TextView view = findViewById(id);
        if (view != null) {
            view.setText(text);
        }
    }

    /** Saves the programme reminders (ticker 2 reads them back every 30 s). */
    public void saveReminders(JSONArray reminders) {
        browsePrefs().edit().putString("pref_reminders", reminders.toString()).apply();
    }

    /** Adds a reminder for a programme that has not started yet. */
    public void addReminder(StreamItem channel, EpgProgram program) {
        JSONArray reminders = loadReminders();
        try {
            JSONObject reminder = new JSONObject();
            reminder.put("startTs", program.startTime);
            reminder.put("title", program.title);
            reminder.put("stream", streamsToJson(Collections.singletonList(channel)));
            reminders.put(reminder);
        } catch (Exception ignored) {
        }
        saveReminders(reminders);
        Toast.makeText(this, "🔔 Rappel à " + createTimeFormat().format(new Date(program.startTime * 1000)) + " : " + program.title, Toast.LENGTH_LONG).show();
    }

    /** The app's language for speech recognition. */
    public static String getAppLanguage(MainActivity activity) {
        String language = activity.getSharedPreferences("FastPlayerPrefs", 0).getString("pref_app_language", "");
        return language == null || language.isEmpty() ? Locale.getDefault().toLanguageTag() : language;
    }

    // ===== Films and series =====

    /** Opens the films or series screen with its categories; the first one is selected. */
    public void loadCategories(ContentType type) {
        vodType = type;
        categoryFilter = "";
        selectedCategory = null;
        showScreen(Screen.CATEGORIES);
        showRelatedItems(null, new ArrayList());
        if (vodTitle != null) {
            vodTitle.setText(type == ContentType.SERIES ? "🍿 Séries" : "🎬 Films");
        }
        if (vodSearchInput != null && vodSearchInput.getText().length() > 0) {
            vodSearchInput.setText("");
        }
        updateSortLabel();
        showVodCategories(type);
        if (categoryAdapter != null && !categoryAdapter.items.isEmpty()) {
            selectCategory((CategoryItem) categoryAdapter.items.get(0), false);
        }
    }

    private void showVodCategories(ContentType type) {
        refreshHiddenSets();
        ArrayList<CategoryItem> items = new ArrayList<>();
        items.add(getAllCategory(type));
        items.add(new CategoryItem("cat_favorites", "⭐ Favoris", type, 0));
        items.add(new CategoryItem("cat_recently_watched", "🕘 Récemment regardés", type, 0));
        items.addAll(orderedCategories(type, categoryFilter));
        if (categoryAdapter == null) {
            return;
        }
        categoryAdapter.items = items;
        categoryAdapter.selectedId = selectedCategory == null ? null : selectedCategory.getId();
        categoryAdapter.notifyDataSetChanged();
    }

    /** Loads a film or series category in the background; CacheLoadTask 3 shows it. */
    private void selectVodCategory(CategoryItem category) {
        selectedCategory = category;
        if (categoryAdapter != null) {
            categoryAdapter.selectedId = category.getId();
            // The rows are redrawn in place (a payload), so the focused row keeps the focus.
            categoryAdapter.notifyItemRangeChanged(0, categoryAdapter.items.size(), "sel");
        }
        vodCategoryItems.clear();
        refreshFilteredList(vodSearchInput == null ? "" : vodSearchInput.getText().toString());
        if (loadingProgress != null) {
            loadingProgress.setVisibility(View.VISIBLE);
        }
        ContentType type = category.getType();
        String id = category.getId();
        String account = currentAccountKey();
        String[] credentials = xtreamCredentials();
        List<StreamItem> loaded = contentByType.get(type);
        List<StreamItem> inMemory = streamsByCategory.get(id);
        ArrayList<StreamItem> memoryAll = new ArrayList<>();
        for (CategoryItem c : allCategories) {
            List<StreamItem> list = c.getType() == type && !allHiddenCategoryIds.contains(c.getId()) ? streamsByCategory.get(c.getId()) : null;
            if (list != null) {
                memoryAll.addAll(list);
            }
        }
        HashSet<String> favorites = new HashSet<>(favoriteIds);
        ArrayList<StreamItem> recents = new ArrayList<>(recentItems);
        HashSet<String> hidden = new HashSet<>(allHiddenCategoryIds);
        browseExecutor.execute(() -> {
            List<StreamItem> all = loaded;
            if (all == null && id.startsWith("cat_")) {
                try {
                    // The catalogue's list, else the whole list from the server (saved to the catalogue).
                    all = new StreamLoader(this, type, account, c -> true, false).load();
                } catch (Exception ignored) {
                }
                if (all == null || all.isEmpty()) {
                    all = memoryAll;
                }
            }
            ArrayList<StreamItem> items = new ArrayList<>();
            if (id.equals("cat_all") || id.equals("cat_favorites")) {
                for (StreamItem s : all) {
                    if (!hidden.contains(s.getCategoryId()) && (id.equals("cat_all") || favorites.contains(s.getId()))) {
                        items.add(s);
                    }
                }
            } else if (id.equals("cat_recently_watched")) {
                for (StreamItem s : recents) {
                    if (s.getType() == type || (type == ContentType.SERIES && s.isEpisode())) {
                        items.add(s);
                    }
                }
            } else if (inMemory != null && !id.startsWith("cat_")) {
                items.addAll(inMemory);
            } else {
                try {
                    items.addAll(getCatalog().queryItems(account, type, id, null, null, "", 100000, 0, null));
                } catch (Exception ignored) {
                }
                if (items.isEmpty() && hasXtream(credentials)) {
                    items.addAll(fetchStreamsForCategory(credentials[0], credentials[1], credentials[2], id, type, null, null));
                }
            }
            List<StreamItem> source = loaded == null && id.startsWith("cat_") ? all : null;
            runOnUiThread(() -> new CacheLoadTask(this, source, source, category, items, null, (byte) 3).execute());
        });
    }

    private void updateSortLabel() {
        if (sortLabel != null) {
            sortLabel.setText(vodSortIndex <= 0 || vodSortIndex >= menuLabels.length ? "↕ Classer par" : "↕ " + menuLabels[vodSortIndex]);
        }
    }

    /** Shows the selected film or series category in the grid, filtered by the text and sorted. */
    public void refreshFilteredList(String query) {
        SelectionHandler matcher = new SelectionHandler((byte) 2, this, searchTerms(query));
        ArrayList<StreamItem> shown = new ArrayList<>();
        for (StreamItem item : vodCategoryItems) {
            if ((Boolean) matcher.invoke(item)) {
                shown.add(item);
            }
        }
        updateSortLabel();
        List sorted = sortStreams(shown);
        if (vodGridAdapter != null) {
            vodGridAdapter.setItems(new ArrayList<StreamItem>(sorted));
        }
        if (vodType == ContentType.SERIES) {
            // The info of the first two rows' series, two at a time, into the cache that their details read; a newer list stops it.
            if (seriesInfoPrefetch != null) {
                seriesInfoPrefetch.cancel(null);
            }
            List<Integer> first = new ArrayList<>();
            for (int i = 0; i < Math.min(10, sorted.size()); i++) {
                first.add(i);
            }
            seriesInfoPrefetch = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> ChunkedLaunchCoroutineKt.chunkedLaunch(first,
                    kotlinx.coroutines.JobKt.getJob(((CoroutineScope) scope).getCoroutineContext()), sorted, this, (Continuation) continuation));
        }
        TextView empty = findViewById(R.id.tv_vod_empty);
        if (empty != null) {
            boolean loading = loadingProgress != null && loadingProgress.getVisibility() == View.VISIBLE;
            empty.setVisibility(shown.isEmpty() && !loading ? View.VISIBLE : View.GONE);
        }
    }

    /** The titles of the same category as the focused film or series (StreamRefreshJob). */
    public void showRelatedItems(StreamItem focused, ArrayList related) {
        TextView title = findViewById(R.id.tv_vod_related_title);
        RecyclerView row = findViewById(R.id.rv_vod_related);
        if (title == null || row == null || currentScreen != Screen.CATEGORIES) {
            return;
        }
        if (row.getAdapter() == null) {
            row.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            row.setAdapter(new LiveAdapter(new DialogActionHandler(this, (byte) 5), new MainActivityActionHandler(this, (byte) 5)));
        }
        LiveAdapter adapter = (LiveAdapter) row.getAdapter();
        adapter.items = related;
        adapter.notifyDataSetChanged();
        title.setText(related.isEmpty() ? "" : "Aussi dans « " + focused.getCategoryName() + " »");
        title.setVisibility(related.isEmpty() ? View.GONE : View.VISIBLE);
        row.setVisibility(related.isEmpty() ? View.GONE : View.VISIBLE);
    }

    // ===== Search across the playlist, voice search =====

    private void runGlobalSearch(String text) {
        String query = text.trim();
        int request = ++globalSearchRequest;
        if (query.length() < 2) {
            globalSearchResults.clear();
            if (globalSearchAdapter != null) {
                globalSearchAdapter.notifyDataSetChanged();
            }
            if (globalSearchStatus != null) {
                globalSearchStatus.setText("Tapez au moins 2 lettres");
            }
            return;
        }
        if (globalSearchStatus != null) {
            globalSearchStatus.setText("Recherche…");
        }
        String account = currentAccountKey();
        Set<String> excludedLive = excludedLiveCategoryIds();
        HashSet<String> hidden = new HashSet<>(allHiddenCategoryIds);
        Set<String> hiddenChannels = getHiddenLiveIds();
        HashMap<ContentType, ArrayList<StreamItem>> memory = new HashMap<>();
        for (ContentType type : ContentType.values()) {
            ArrayList<StreamItem> list = new ArrayList<>();
            List<StreamItem> loaded = contentByType.get(type);
            if (loaded != null) {
                list.addAll(loaded);
            } else {
                for (CategoryItem c : allCategories) {
                    List<StreamItem> streams = c.getType() == type ? streamsByCategory.get(c.getId()) : null;
                    if (streams != null) {
                        list.addAll(streams);
                    }
                }
            }
            memory.put(type, list);
        }
        browseExecutor.execute(() -> {
            ArrayList<StreamItem> found = new ArrayList<>();
            SelectionHandler matcher = new SelectionHandler((byte) 2, this, searchTerms(query));
            for (ContentType type : ContentType.values()) {
                Set<String> excluded = type == ContentType.LIVE ? excludedLive : hidden;
                List<StreamItem> part = null;
                try {
                    loadCatalogue(type, account);
                    if (getCatalog().findEntry(type, account) != null) {
                        part = getCatalog().search(account, type, null, excluded, query, 1, 30, 30, Collections.emptySet());
                    }
                } catch (Exception ignored) {
                }
                if (part == null) {
                    part = new ArrayList<>();
                    for (StreamItem s : memory.get(type)) {
                        if (part.size() < 30 && !excluded.contains(s.getCategoryId()) && (Boolean) matcher.invoke(s)) {
                            part.add(s);
                        }
                    }
                }
                for (StreamItem s : part) {
                    if (!hiddenChannels.contains(s.getId())) {
                        found.add(s);
                    }
                }
            }
            runOnUiThread(() -> {
                if (request != globalSearchRequest) {
                    return;
                }
                globalSearchResults.clear();
                globalSearchResults.addAll(found);
                if (globalSearchAdapter != null) {
                    globalSearchAdapter.notifyDataSetChanged();
                }
                if (globalSearchStatus != null) {
                    globalSearchStatus.setText(found.isEmpty() ? "Aucun résultat" : found.size() + " résultat(s)");
                }
            });
        });
    }

    /** Voice search: a prompt, then the speech recogniser (its text comes back in onActivityResult). */
    private void startVoiceSearch() {
        AlertDialog prompt = new AlertDialog.Builder(this).setMessage(getString(R.string.search_voice_prompt)).create();
        prompt.show();
        new BackupDialogListener(prompt, this).invoke();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != authFlags || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        if (results == null || results.isEmpty()) {
            return;
        }
        EditText target = currentScreen == Screen.LIVE ? liveSearchInput : currentScreen == Screen.CATEGORIES ? vodSearchInput : null;
        if (target == null) {
            showScreen(Screen.STREAMS);
            target = globalSearchInput;
        }
        if (target != null) {
            target.setText(results.get(0));
            target.setSelection(target.getText().length());
        }
    }

    // ===== Channel banner, guide, catch-up =====

    /** Shows a channel's now/next in the banner. */
    public void refreshChannelBanner(StreamCacheEntry entry) {
        if (bannerEpgText == null) {
            return;
        }
        String text = entry == null ? null : entry.thumbnailUrl;
        bannerEpgText.setText(text == null ? "" : text);
        bannerEpgText.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Fills the banner's logo and now/next for a channel being shown (called with the banner). */
    public void requestBannerEpg(StreamItem item) {
        if (bannerLogo != null) {
            loadChannelLogo(bannerLogo, item.getIconUrl());
        }
        if (bannerEpgText == null) {
            return;
        }
        bannerEpgText.setTag(item.getId());
        StreamCacheEntry cached = categoryRenames.get(item.getId());
        refreshChannelBanner(cached);
        String[] c = xtreamCredentials();
        if (cached != null || item.getType() != ContentType.LIVE || !hasXtream(c)) {
            return;
        }
        TextView view = bannerEpgText;
        browseExecutor.execute(() -> {
            StreamCacheEntry entry = fetchShortEpg(c[0], c[1], c[2], item.getId());
            if (entry != null) {
                categoryRenames.put(item.getId(), entry);
                runOnUiThread(() -> new MainActivityCoroutine(view, item, this, entry).execute());
            }
        });
    }

    /** The guide of a channel: StreamLoadCoroutine fetches its programmes, then showStreamGuide shows them (showGuideListings). */
    public void showGuide(StreamItem item) {
        String[] c = xtreamCredentials();
        if (!hasXtream(c)) {
            Toast.makeText(this, getString(R.string.replay_xtream_only), Toast.LENGTH_LONG).show();
            return;
        }
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) ->
                StreamLoadCoroutineKt.StreamLoadCoroutine(this, c[0], c[1], c[2], item, (Continuation) continuation));
    }

    /** The guide of a channel with its programmes (null when they could not be fetched): day tabs, then the programmes (replay, live or reminder on click). */
    public void showGuideListings(StreamItem item, List<EpgProgram> result, String server, String user, String pass) {
        float density = getResources().getDisplayMetrics().density;
        int accent = buttonColor(null);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("📅 " + item.getName());
        title.setTextSize(20f);
        title.setTextColor(Color.WHITE);
        root.addView(title);
        TextView status = new TextView(this);
        status.setText("Pas de programme pour cette chaîne");
        status.setTextColor(0xFFCCCCCC);
        root.addView(status);
        LinearLayout dayBar = new LinearLayout(this);
        HorizontalScrollView dayScroll = new HorizontalScrollView(this);
        dayScroll.addView(dayBar);
        root.addView(dayScroll);
        RecyclerView programList = new RecyclerView(this);
        programList.setLayoutManager(new LinearLayoutManager(this));
        root.addView(programList, new LinearLayout.LayoutParams(-1, 0, 1f));
        AlertDialog dialog = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen).setView(root).create();
        Ref.ObjectRef shown = new Ref.ObjectRef();
        shown.element = new ArrayList<>();
        Ref.ObjectRef channels = new Ref.ObjectRef();
        channels.element = Collections.singletonList(item);
        Ref.IntRef channelIndex = new Ref.IntRef();
        Ref.ObjectRef adapterRef = new Ref.ObjectRef();
        SimpleDateFormat timeFormat = createTimeFormat();
        adapterRef.element = new ItemAdapter(new ProgramRenderer(this, density, accent),
                new ProgramBinder(shown, timeFormat, channels, channelIndex, dialog, this, server, user, pass));
        programList.setAdapter((ItemAdapter) adapterRef.element);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(buildBackgroundDrawable());
        }
        dialog.show();
        if (result == null || result.isEmpty()) {
            return;
        }
        status.setVisibility(View.GONE);
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        ArrayList<String> keys = new ArrayList<>();
        for (EpgProgram p : result) {
            String key = dayFormat.format(new Date(p.startTime * 1000));
            if (!keys.contains(key)) {
                keys.add(key);
            }
        }
        Collections.sort(keys);
        int today = Math.max(keys.indexOf(dayFormat.format(new Date())), 0);
        Ref.ObjectRef dayKeys = new Ref.ObjectRef();
        dayKeys.element = keys;
        Ref.ObjectRef all = new Ref.ObjectRef();
        all.element = result;
        Ref.IntRef selectedDay = new Ref.IntRef();
        buildDayTabs(this, dayBar, new SimpleDateFormat("EEE d MMM", Locale.getDefault()), dayFormat, density, accent, selectedDay, dayKeys, all, adapterRef, shown, programList);
        updateProgramList(density, accent, today, selectedDay, dayKeys, all, adapterRef, shown, dayBar, programList, dayFormat);
    }

    /** One tab per day key; a click shows that day's programmes. */
    private static void buildDayTabs(MainActivity activity, LinearLayout dayBar, SimpleDateFormat labelFormat, SimpleDateFormat dayFormat, float density, int accent,
            Ref.IntRef selectedDay, Ref.ObjectRef dayKeys, Ref.ObjectRef all, Ref.ObjectRef adapterRef, Ref.ObjectRef shown, RecyclerView programList) {
        dayBar.removeAllViews();
        List keys = (List) dayKeys.element;
        for (int i = 0; i < keys.size(); i++) {
            TextView tab = new TextView(activity);
            String label = (String) keys.get(i);
            try {
                label = labelFormat.format(dayFormat.parse(label));
            } catch (Exception ignored) {
            }
            tab.setText(label);
            tab.setTextColor(Color.WHITE);
            tab.setFocusable(true);
            tab.setClickable(true);
            int pad = (int) (12 * density);
            tab.setPadding(pad, pad / 2, pad, pad / 2);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
            lp.setMarginEnd((int) (6 * density));
            tab.setOnClickListener(new ProgramClickListener(density, i, accent, selectedDay, dayKeys, all, adapterRef, shown, dayBar, programList, dayFormat));
            dayBar.addView(tab, lp);
        }
    }

    /**
     * Shows the programmes of day dayIndex (a yyyyMMdd key of dayKeys) from all programmes, marks
     * its tab and scrolls to the programme on now.
     */
    public static void updateProgramList(float density, int accent, int dayIndex, Ref.IntRef selectedDay, Ref.ObjectRef dayKeys, Ref.ObjectRef all,
            Ref.ObjectRef adapterRef, Ref.ObjectRef shown, LinearLayout dayBar, RecyclerView programList, SimpleDateFormat dayFormat) {
        List keys = (List) dayKeys.element;
        if (dayIndex < 0 || dayIndex >= keys.size()) {
            return;
        }
        selectedDay.element = dayIndex;
        String key = (String) keys.get(dayIndex);
        ArrayList<EpgProgram> day = new ArrayList<>();
        for (Object o : (List) all.element) {
            EpgProgram p = (EpgProgram) o;
            if (dayFormat.format(new Date(p.startTime * 1000)).equals(key)) {
                day.add(p);
            }
        }
        Collections.sort(day, (a, b) -> Long.compare(a.startTime, b.startTime));
        shown.element = day;
        ItemAdapter adapter = (ItemAdapter) adapterRef.element;
        adapter.itemCount = day.size();
        adapter.notifyDataSetChanged();
        for (int i = 0; i < dayBar.getChildCount(); i++) {
            dayBar.getChildAt(i).setBackground(createFocusDrawable(accent, 0xFF1E1E1E, i == dayIndex, 8 * density));
        }
        long now = System.currentTimeMillis() / 1000;
        int current = 0;
        for (int i = 0; i < day.size(); i++) {
            if (day.get(i).endTime > now) {
                current = i;
                break;
            }
            current = i;
        }
        programList.scrollToPosition(current);
    }

    /** Plays a programme of the catch-up archive (Xtream timeshift link). */
    public void playCatchup(StreamItem channel, EpgProgram program, String server, String user, String pass) {
        long minutes = Math.max(1, (program.endTime - program.startTime) / 60);
        String start = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US).format(new Date(program.startTime * 1000));
        String url = server + "/timeshift/" + Uri.encode(user) + "/" + Uri.encode(pass) + "/" + minutes + "/" + start + "/" + channel.getId() + ".ts";
        StreamItem replay = new StreamItem(channel.getId(), channel.getName() + " · " + program.title, url, channel.getIconUrl(), channel.getCategoryId(),
                channel.getCategoryName(), ContentType.LIVE, "ts", "", program.description, channel.getEpgChannelId(), true, channel.getTvArchiveDays(), false);
        if (cinemaOverlay != null) {
            cinemaOverlay.setVisibility(View.GONE);
        }
        openStream(replay, null);
    }

    /** Replay picker: the channels with catch-up of category position, from the catalogue. */
    public static void selectCategory(int position, Ref.IntRef selectedCategory, Ref.IntRef selectedChannel, Ref.ObjectRef categoryAdapterRef, Ref.ObjectRef channels,
            Ref.ObjectRef channelAdapterRef, RecyclerView channelList, MainActivity activity, String listKey, ArrayList categories) {
        if (position < 0 || position >= categories.size()) {
            return;
        }
        int previous = selectedCategory.element;
        selectedCategory.element = position;
        ItemAdapter categoryAdapter = (ItemAdapter) categoryAdapterRef.element;
        categoryAdapter.notifyItemChanged(previous);
        categoryAdapter.notifyItemChanged(position);
        selectedChannel.element = -1;
        String categoryId = (String) ((Triple) categories.get(position)).getFirst();
        List<StreamItem> memory = activity.streamsByCategory.get(categoryId);
        ArrayList<StreamItem> inMemory = memory == null ? new ArrayList<>() : new ArrayList<>(memory);
        activity.browseExecutor.execute(() -> {
            ArrayList<StreamItem> found = new ArrayList<>();
            List<StreamItem> source = inMemory;
            try {
                ArrayList<StreamItem> fromCatalogue = activity.getCatalog().queryItems(listKey, ContentType.LIVE, categoryId, null, null, "", 5000, 0, null);
                if (!fromCatalogue.isEmpty()) {
                    source = fromCatalogue;
                }
            } catch (Exception ignored) {
            }
            for (StreamItem s : source) {
                if (s.getTvArchiveDays() > 0) {
                    found.add(s);
                }
            }
            activity.runOnUiThread(() -> {
                if (selectedCategory.element != position) {
                    return;
                }
                channels.element = found;
                ItemAdapter channelAdapter = (ItemAdapter) channelAdapterRef.element;
                channelAdapter.itemCount = found.size();
                channelAdapter.notifyDataSetChanged();
                channelList.scrollToPosition(0);
            });
        });
    }

    /** Replay picker: the archived programmes of a channel, by day, newest day first. */
    public static void showPrograms(Ref.ObjectRef allPrograms, LinearLayout dayBar, TextView status, MainActivity activity, Ref.ObjectRef programAdapterRef,
            SimpleDateFormat dayFormat, Ref.ObjectRef dayKeys, HorizontalScrollView dayScroll, SimpleDateFormat labelFormat, float density,
            Ref.IntRef selectedDay, Ref.ObjectRef shown, RecyclerView programList, int accent, List programs) {
        allPrograms.element = programs;
        ArrayList<String> keys = new ArrayList<>();
        for (Object o : programs) {
            String key = dayFormat.format(new Date(((EpgProgram) o).startTime * 1000));
            if (!keys.contains(key)) {
                keys.add(key);
            }
        }
        Collections.sort(keys, Collections.reverseOrder());
        dayKeys.element = keys;
        if (programs.isEmpty()) {
            dayBar.removeAllViews();
            shown.element = new ArrayList<>();
            ItemAdapter adapter = (ItemAdapter) programAdapterRef.element;
            adapter.itemCount = 0;
            adapter.notifyDataSetChanged();
            status.setText(activity.getString(R.string.replay_none));
            status.setVisibility(View.VISIBLE);
            return;
        }
        status.setVisibility(View.GONE);
        buildDayTabs(activity, dayBar, labelFormat, dayFormat, density, accent, selectedDay, dayKeys, allPrograms, programAdapterRef, shown, programList);
        updateProgramList(density, accent, 0, selectedDay, dayKeys, allPrograms, programAdapterRef, shown, dayBar, programList, dayFormat);
        dayScroll.scrollTo(0, 0);
    }

    /** A rounded background: the accent colour when focused, marked when selected, else the base colour. */
    public static Drawable createFocusDrawable(int accent, int base, boolean selected, float radius) {
        GradientDrawable focused = new GradientDrawable();
        focused.setCornerRadius(radius);
        focused.setColor(accent);
        focused.setStroke((int) Math.max(2, radius / 4), Color.WHITE);
        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadius(radius);
        normal.setColor(selected ? androidx.core.graphics.ColorUtils.blendARGB(accent, base, 0.45f) : base);
        if (selected) {
            normal.setStroke((int) Math.max(1, radius / 8), accent);
        }
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_focused}, focused);
        states.addState(new int[]{android.R.attr.state_pressed}, focused);
        states.addState(new int[0], normal);
        return states;
    }

    /** The accent of buttons and selections: the given colour, else the user's button colour. */
    public int buttonColor(Integer color) {
        if (color != null) {
            return color;
        }
        Integer chosen = resolveButtonColor();
        return chosen != null ? chosen : 0xFF2979FF;
    }

    /** Programme times, in 12 or 24 hours as the clock setting says. */
    public SimpleDateFormat createTimeFormat() {
        return new SimpleDateFormat(browsePrefs().getBoolean("pref_clock12", false) ? "hh:mm a" : "HH:mm", Locale.getDefault());
    }

    /** The dark background of the full-screen guide and replay dialogs. */
    public Drawable buildBackgroundDrawable() {
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xF0101418, 0xF0050608});
        return background;
    }

    // ---- playback (live, zap, reconnect, failover, resume), film and series details, episodes, continue watching, player controls, multiview ----

    /** Whether the live player fills the screen, its channel list overlay closed (CodeSaver.setFullscreen). */
    public boolean isFullscreen() {
        return cinemaOverlay != null && cinemaOverlay.getVisibility() != View.VISIBLE;
    }

    public void setFullscreen(boolean fullscreen) {
        if (cinemaOverlay != null) {
            cinemaOverlay.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        }
    }

    /** The live screen's replay button is offered only while the channel list shows. */
    public void toggleReplayButton(boolean fullscreen) {
        View replay = findViewById(R.id.btn_live_replay);
        if (replay != null) {
            replay.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        }
    }

    /** A film's get_vod_info answer as text (XtreamDetailsFetcher.fetchVodInfo); the server comes where the caller names the stream id. */
    public String fetchVodInfo(String user, String pass, String server, String vodId) throws IOException {
        return xtreamGet(apiUrl(server, user, pass, "get_vod_info") + "&vod_id=" + Uri.encode(vodId));
    }

    // The player (built by initPlayer from MainActivityAction kind 0), its view, and the frame that
    // holds the view and its overlays; the frame sits behind the screens.
    public ExoPlayer player;
    public PlayerView playerView;
    public View livePage;
    /** The item opened (a film, the series of the episode playing, a channel). */
    public StreamItem openedItem;
    /** The stream playing (for a series, the episode). */
    public StreamItem playingStream;
    public Tracks currentTracks;
    /** The handler of the reconnect (failoverTask). */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The toast showing the channel number being typed. */
    public Toast currentToast;

    // Reconnect, failover and diagnostics (PlayerListener, PlayerActionRunnable).
    public View contentPanel;
    public TextView liveReconnectStatusText;
    public final Handler stateHandler = new Handler(Looper.getMainLooper());
    public PlayerActionRunnable pendingAction;
    public HideControlsRunnable failoverTask;
    /** Reconnect attempts since the stream last played; also the channel index typed with the digits (ActivityTask 6). */
    public int reconnectAttempts;
    /** Cut times per channel id, and how many of them make "repeated cuts". */
    public final LinkedHashMap errorTimestamps = new LinkedHashMap();
    public int cutThreshold = 3;
    /** Channels whose backup link failed too: no failover any more. */
    public final HashSet blockedChannelIds = new HashSet();
    /** The channel switched to its backup link last. */
    public String failedChannelId;
    /** A decoder error was retried once (autoRetried); the next one reloads with a toast (retryEnabled). */
    public boolean autoRetried;
    public boolean retryEnabled;
    public boolean videoWarningShown;
    /** Ids of the stream already warned about: no video, no decodable video, subtitle forced, unsupported audio. */
    public String lastAudioErrorId;
    public String lastDecodeWarningId;
    public String playlistMode;
    public String playlistUrl;
    /** The item of the cinema preview (PlayerActionRunnable kind 2). */
    public String previewItemId;

    // Zapping and the parental lock of channels.
    /** Position of the stream playing in visibleItems. */
    public int playingItemIndex = -1;
    /** The digits typed for a channel number. */
    public String channelInput = "";
    /** Channels unlocked with the PIN in this session (StreamStartTask). */
    public final HashSet<String> lockedIds = new HashSet<>();
    /** The PIN was just entered: the next start skips the lock. */
    public boolean hasEnteredPin;
    /** The live channel and its category, saved by ActivityTask kind 2 for the resume at start. */
    public Pair cacheHelper;
    private boolean lastChannelResumed;
    private final Runnable channelNumberTask = new ActivityTask(this, (byte) 6);

    // Next episode and skip intro (PlayerListener).
    public View nextEpisodeOverlay;
    public Runnable nextEpisodeCountdown;
    public TextView skipIntroButton;
    public final Handler playerOverlayHandler = new Handler(Looper.getMainLooper());
    /** Id of the episode whose skip-intro button was offered. */
    public String skipIntroShownId;

    // Controls: the bar (playerControlsBar), its back button, the play/pause button, and the tasks that
    // hide the bar (hideControlsTask), update it each second (controlsProgressTicker) and hide the banner.
    public View playerControlsBar;
    public View playerBackButton;
    public TextView fullscreenView;
    public Runnable hideControlsTask;
    public Runnable controlsProgressTicker;
    public Runnable hideBannerTask;
    public Runnable hideRunnable2;
    private TextView playerTitle;
    private TextView playerPosition;
    private TextView playerDuration;
    private ProgressBar playerProgress;
    private TextView playerFavoriteButton;
    private View retryEpisodeButton;
    private View multiviewButton;
    private View[] vodControls;
    private View[] episodeControls;

    // Film details.
    public View movieDetailsContent;
    public View detailsPlayButton;
    public View detailsTextColumn;
    private TextView detailsTitle;
    private TextView detailsInfo;
    private TextView detailsPlot;
    private TextView detailsCredits;
    private ImageView detailsPoster;
    private ImageView detailsBackdrop;
    private View detailsRestartButton;
    private TextView detailsFavoriteButton;

    // Series details: seasons, episodes (episodeAdapter is their adapter).
    public View seriesHeaderRow;
    public View seriesPlayButton;
    public View retryButton;
    public LiveAdapter episodeAdapter;
    public List episodes = EmptyItemList.INSTANCE;
    public int episodeIndex = -1;
    public EpisodeItem selectedEpisode;
    private ArrayList seriesSeasons = new ArrayList();
    private TextView seriesTitle;
    private TextView seriesInfo;
    private TextView seriesPlot;
    private TextView seriesStatus;
    private TextView seriesFavoriteButton;
    private ImageView seriesPoster;
    private ImageView seriesBackdrop;
    private LinearLayout seasonRow;

    // Multiview.
    public MultiViewController dataSource;
    /** The multiview slot that the next channel picked goes to. */
    public Integer multiviewIndex;
    public View multiviewGrid;

    /** Saves the position of a film or episode when it stops playing (pause, stop, error). */
    private final Player.Listener positionSaver = new Player.Listener() {
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            if (!isPlaying) {
                saveVodPosition();
            }
        }
    };

    private void bindPlaybackViews() {
        livePage = findViewById(R.id.live_page);
        // The player stays behind the screens: the live screen's channel list shows over the video.
        ViewGroup root = (ViewGroup) livePage.getParent();
        root.removeView(livePage);
        root.addView(livePage, 0);
        playerView = findViewById(R.id.player_view);
        playerView.setShowBuffering(PlayerView.SHOW_BUFFERING_WHEN_PLAYING);
        playerView.setOnTouchListener(new GestureTouchListener(new GestureDetector(this, new PlayerGestureListener(this))));
        applyResizeMode();
        applySubtitleStyle();
        contentPanel = findViewById(R.id.content_panel);
        liveReconnectStatusText = findViewById(R.id.live_reconnect_status_text);
        retryEpisodeButton = bindClick(R.id.player_retry_button, new ActionClickListener3(this, (byte) 11));
        playerBackButton = bindClick(R.id.back_button3, new ActionClickListener2(this, (byte) 16));

        playerControlsBar = findViewById(R.id.content_view2);
        playerTitle = findViewById(R.id.player_title);
        playerPosition = findViewById(R.id.player_position);
        playerDuration = findViewById(R.id.player_duration);
        playerProgress = findViewById(R.id.player_progress);
        fullscreenView = (TextView) bindClick(R.id.fullscreen_view, new ActionClickListener2(this, (byte) 17));
        vodControls = new View[]{findViewById(R.id.player_progress_row),
                bindClick(R.id.btn_player_rewind, new ActionClickListener3(this, (byte) 10)),
                bindClick(R.id.btn_player_forward, new ActionClickListener2(this, (byte) 18))};
        episodeControls = new View[]{bindClick(R.id.btn_player_previous_episode, new ActionClickListener2(this, (byte) 19)),
                bindClick(R.id.btn_player_next_episode, new ActionClickListener2(this, (byte) 20)),
                bindClick(R.id.btn_player_episodes, new ActionClickListener2(this, (byte) 26))};
        playerFavoriteButton = (TextView) bindClick(R.id.btn_player_favorite, new ActionClickListener2(this, (byte) 25));
        // Kind 29 is past the listener's cases: its default, the subtitle style dialog.
        bindClick(R.id.btn_player_subtitles, new ActionClickListener2(this, (byte) 29));
        bindClick(R.id.btn_player_subtitle_tracks, v -> showSubtitleLanguages(false));
        bindClick(R.id.btn_player_info, new ActionClickListener2(this, (byte) 23));
        bindClick(R.id.btn_player_channel_list, new ActionClickListener2(this, (byte) 21));
        multiviewButton = bindClick(R.id.btn_player_multiview, new ActionClickListener2(this, (byte) 27));
        hideControlsTask = this::hidePlayerControls;
        controlsProgressTicker = new MainActivityTicker(this, (byte) 1);
        hideBannerTask = () -> {
            if (channelBannerContainer != null) {
                channelBannerContainer.setVisibility(View.GONE);
            }
        };

        movieDetailsContent = findViewById(R.id.content_view);
        detailsTextColumn = findViewById(R.id.empty_view);
        detailsTitle = findViewById(R.id.details_title);
        detailsInfo = findViewById(R.id.details_info);
        detailsPlot = findViewById(R.id.details_plot);
        detailsCredits = findViewById(R.id.details_credits);
        detailsPoster = findViewById(R.id.details_poster);
        detailsBackdrop = findViewById(R.id.details_backdrop);
        detailsPlayButton = bindClick(R.id.action_button2, v -> playDetailsItem(false));
        detailsRestartButton = bindClick(R.id.details_restart_button, v -> playDetailsItem(true));
        detailsFavoriteButton = (TextView) bindClick(R.id.details_favorite_button, v -> toggleDetailsFavorite());

        seriesHeaderRow = findViewById(R.id.header_row);
        seasonRow = findViewById(R.id.season_row);
        seriesTitle = findViewById(R.id.series_title);
        seriesInfo = findViewById(R.id.series_info);
        seriesPlot = findViewById(R.id.series_plot);
        seriesStatus = findViewById(R.id.series_status);
        seriesPoster = findViewById(R.id.series_poster);
        seriesBackdrop = findViewById(R.id.series_backdrop);
        seriesPlayButton = bindClick(R.id.down_button, v -> {
            if (selectedEpisode != null) {
                playEpisode(selectedEpisode);
            }
        });
        seriesFavoriteButton = (TextView) bindClick(R.id.series_favorite_button, v -> toggleDetailsFavorite());
        retryButton = bindClick(R.id.retry_button, v -> {
            if (openedItem != null) {
                loadSeriesDetails(openedItem);
            }
        });
        RecyclerView episodeList = findViewById(R.id.episode_list);
        episodeList.setLayoutManager(new LinearLayoutManager(this));
        episodeAdapter = new LiveAdapter(new MainActivityActionHandler(this, (byte) 20), new MainActivityActionHandler(this, (byte) 21));
        episodeList.setAdapter(episodeAdapter);

        multiviewGrid = findViewById(R.id.focus_anchor3);
        int[] slotIds = {R.id.multiview_slot_0, R.id.multiview_slot_1, R.id.multiview_slot_2, R.id.multiview_slot_3};
        int[] playerIds = {R.id.multiview_player_0, R.id.multiview_player_1, R.id.multiview_player_2, R.id.multiview_player_3};
        int[] labelIds = {R.id.multiview_label_0, R.id.multiview_label_1, R.id.multiview_label_2, R.id.multiview_label_3};
        ArrayList<View> slotViews = new ArrayList<>();
        ArrayList<PlayerView> slotPlayers = new ArrayList<>();
        ArrayList<TextView> slotLabels = new ArrayList<>();
        for (int i = 0; i < slotIds.length; i++) {
            slotViews.add(findViewById(slotIds[i]));
            slotPlayers.add(findViewById(playerIds[i]));
            slotLabels.add(findViewById(labelIds[i]));
        }
        dataSource = new MultiViewController(this, slotViews, slotPlayers, slotLabels, findViewById(R.id.multiview_row2));
        // Kind 29 is past the listener's cases: its default leaves multiview for the home screen.
        bindClick(R.id.btn_multiview_close, new ActionClickListener3(this, (byte) 29));
    }

    private View bindClick(int id, View.OnClickListener listener) {
        View view = findViewById(id);
        view.setOnClickListener(listener);
        return view;
    }

    private void onPlaybackScreenShown(Screen screen) {
        livePage.setVisibility(screen == Screen.LIVE ? View.VISIBLE : View.GONE);
        if (screen != Screen.LIVE) {
            hidePlayerControls();
            removePendingHideTask();
        }
        if (screen != Screen.MULTIVIEW) {
            dataSource.release();
        }
        if (screen != Screen.LIVE && screen != Screen.MULTIVIEW) {
            multiviewIndex = null;
        }
        switch (screen) {
            case HOME:
                resumeLastChannel();
                break;
            case MOVIE_DETAILS:
                movieDetailsContent.post(new ActivityTask(this, (byte) 20));
                break;
            case SERIES_DETAILS:
                seriesHeaderRow.post(new ActivityTask(this, (byte) 22));
                break;
            case MULTIVIEW:
                // The slots play their channels again, the main player gives way to them.
                stopPlayback();
                for (int i = 0; i < dataSource.visibleCount; i++) {
                    StreamItem item = dataSource.slotStreams[i];
                    if (item != null && dataSource.assigned[i] == null) {
                        dataSource.assign(i, item);
                    }
                }
                multiviewGrid.post(new ActivityTask(this, (byte) 21));
                break;
            default:
                break;
        }
    }

    /** Once per start, the first time home shows, the last live channel plays again if asked. */
    private void resumeLastChannel() {
        if (lastChannelResumed) {
            return;
        }
        lastChannelResumed = true;
        SharedPreferences prefs = getSharedPreferences("FastPlayerPrefs", 0);
        // A restart after a home style change shows the new home (pref_force_home_after_style).
        if (!prefs.getBoolean("pref_resume_last_channel", false) || prefs.contains("pref_force_home_after_style")) {
            return;
        }
        StreamItem last = (StreamItem) CollectionsKt.firstOrNull(parseStreamList(prefs.getString("pref_last_live_channel_json", "[]")));
        if (last != null) {
            // After the home screen has finished showing.
            handler.post(() -> loadLiveCategories(last.getId()));
        }
    }

    // ===== Keys =====

    /**
     * Keys on the full-screen player (the live screen with its channel list closed): digits type a
     * channel number, up/down and channel keys zap, OK opens the channel list (live) or the controls
     * (film, episode). True when the key was taken.
     */
    public boolean handlePlaybackKey(int keyCode, KeyEvent event) {
        if (currentScreen != Screen.LIVE || (cinemaOverlay != null && cinemaOverlay.getVisibility() == View.VISIBLE)) {
            return false;
        }
        StreamItem item = playingStream;
        boolean live = item == null || item.getType() == ContentType.LIVE;
        if (live && keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            channelInput = channelInput + (keyCode - KeyEvent.KEYCODE_0);
            if (currentToast != null) {
                currentToast.cancel();
            }
            currentToast = Toast.makeText(this, channelInput, Toast.LENGTH_SHORT);
            currentToast.show();
            playerOverlayHandler.removeCallbacks(channelNumberTask);
            playerOverlayHandler.postDelayed(channelNumberTask, 1500L);
            return true;
        }
        if (live && keyCode == KeyEvent.KEYCODE_CHANNEL_UP) {
            playNextItem();
            return true;
        }
        if (live && keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN) {
            playPreviousItem();
            return true;
        }
        // A button on the player (controls, skip intro, next episode) keeps the D-pad and OK.
        View focus = getCurrentFocus();
        if (focus != null && focus.isShown() && focus != playerView && isDescendantOf(focus, livePage)) {
            if (playerControlsBar.getVisibility() == View.VISIBLE) {
                resetControlsTimeout();
            }
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                if (live) {
                    playNextItem();
                } else {
                    showPlayerControls();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (live) {
                    playPreviousItem();
                } else {
                    showPlayerControls();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
                if (live) {
                    toggleCinemaHero();
                } else {
                    showNowPlaying(item);
                    showPlayerControls();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_MENU:
                showPlayerControls();
                return true;
            default:
                return false;
        }
    }

    // ===== Playing =====

    /**
     * Plays item in the player from position (ms): the PIN first for a locked channel, the external
     * player when chosen, else the live screen with the stream.
     */
    public void startPlayback(StreamItem item, PlayerView view, long position) {
        if (!hasEnteredPin && !lockedIds.contains(item.getId()) && getLockedStreamIds().contains(item.getId())) {
            checkParentalPin("Code PIN", new StreamStartTask(this, item, view, position));
            return;
        }
        hasEnteredPin = false;
        if (usesExternalPlayer()) {
            recordLiveWatch(item);
            openExternalPlayer(item);
            return;
        }
        saveVodPosition();
        removePendingHideTask();
        removeNoticeView();
        resetStreamState();
        if (failoverTask != null) {
            handler.removeCallbacks(failoverTask);
            failoverTask = null;
        }
        reconnectAttempts = 0;
        autoRetried = false;
        retryEnabled = false;
        contentPanel.setVisibility(View.GONE);
        // For an episode the series stays the item opened.
        if (!item.isEpisode()) {
            openedItem = item;
        }
        playingStream = item;
        if (item.getType() == ContentType.LIVE) {
            cacheHelper = new Pair(item, item.getCategoryId());
            handler.post(new ActivityTask(this, (byte) 2));
        }
        recordLiveWatch(item);
        if (currentScreen != Screen.LIVE) {
            showScreen(Screen.LIVE);
        }
        if (item.getType() != ContentType.LIVE) {
            // A film or an episode plays full screen, without the channel list.
            if (cinemaOverlay != null) {
                cinemaOverlay.setVisibility(View.GONE);
            }
            cancelPendingRunnable();
        }
        playStream(position, item.getStreamUrl());
    }

    /** The same start, under the name the channel list's click uses. */
    public void genreItems(StreamItem item, PlayerView view, long position) {
        startPlayback(item, view, position);
    }

    /** Loads url in the player from position (ms; 0 is the start, or the live edge of a live stream). */
    public void playStream(long position, String url) {
        initPlayer();
        if (playerView.getPlayer() != player) {
            playerView.setPlayer(player);
        }
        player.addListener(positionSaver);
        player.addAnalyticsListener(frameRateListener);
        if (position > 0) {
            player.setMediaItem(MediaItem.fromUri(url), position);
        } else {
            player.setMediaItem(MediaItem.fromUri(url));
        }
        player.prepare();
        player.setPlayWhenReady(true);
    }

    /** The link, its redirects followed (MainActivityBackgroundJob kind 9), goes to another player app. */
    private void openExternalPlayer(StreamItem item) {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> {
            Object url = new MainActivityBackgroundJob(this, item.getStreamUrl(), (byte) 9).invoke(scope, continuation);
            runOnUiThread(() -> {
                Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(String.valueOf(url)), "video/*").putExtra("title", item.getName());
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Aucun lecteur externe installé", Toast.LENGTH_LONG).show();
                }
            });
            return Unit.INSTANCE;
        });
    }

    /** Puts item first in the recently watched list and saves it (ActivityTask kind 0). */
    public void recordLiveWatch(StreamItem item) {
        if (item == null || item.isCatchup()) {
            return;
        }
        recentItems.removeIf(each -> each.getId().equals(item.getId()));
        recentItems.add(0, item);
        while (recentItems.size() > 50) {
            recentItems.remove(recentItems.size() - 1);
        }
        handler.post(new ActivityTask(this, (byte) 0));
    }

    /** Plays (or resumes) an item of the continue list. */
    public void castHandler(StreamItem item) {
        if (item.getType() == ContentType.SERIES && !item.isEpisode()) {
            showItemDetails(item);
            return;
        }
        if (item.isEpisode()) {
            // Resumed alone: its series' episode list is not loaded.
            openedItem = null;
            episodes = EmptyItemList.INSTANCE;
            episodeIndex = -1;
        }
        startPlayback(item, playerView, getResumePosition(item));
    }

    public void castStream(StreamItem item) {
        castHandler(item);
    }

    public void playNextItem() {
        zap(1);
    }

    public void playPreviousItem() {
        zap(-1);
    }

    /** Plays the channel step rows away in the channel list, round the ends. */
    private void zap(int step) {
        int count = visibleItems.size();
        if (count == 0) {
            return;
        }
        int index = playingIndex();
        index = index < 0 ? 0 : ((index + step) % count + count) % count;
        playingItemIndex = index;
        StreamItem item = visibleItems.get(index);
        startPlayback(item, playerView, 0L);
        showNowPlaying(item);
    }

    /** Position of the stream playing in the channel list, -1 when it is not there. */
    private int playingIndex() {
        StreamItem playing = playingStream;
        if (playing == null) {
            return -1;
        }
        if (playingItemIndex >= 0 && playingItemIndex < visibleItems.size() && visibleItems.get(playingItemIndex).getId().equals(playing.getId())) {
            return playingItemIndex;
        }
        for (int i = 0; i < visibleItems.size(); i++) {
            if (visibleItems.get(i).getId().equals(playing.getId())) {
                return i;
            }
        }
        return -1;
    }

    /** The channel typed with the digits (reconnectAttempts, ActivityTask kind 6). */
    public void playSelectedItem() {
        StreamItem item = visibleItems.get(reconnectAttempts);
        playingItemIndex = reconnectAttempts;
        startPlayback(item, playerView, 0L);
        showNowPlaying(item);
    }

    // ===== Reconnect, failover, diagnostics =====

    /** Cancels the pending 10 s buffering diagnostic. */
    public void resetStreamState() {
        if (pendingAction != null) {
            stateHandler.removeCallbacks(pendingAction);
            pendingAction = null;
        }
    }

    /** Shows a playback status over the player. */
    public void updateLiveStatus(String status) {
        liveReconnectStatusText.setText(status);
        StreamItem item = playingStream;
        retryEpisodeButton.setVisibility(item != null && item.isEpisode() && currentEpisode != null ? View.VISIBLE : View.GONE);
        contentPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Shows status and reloads the stream a moment later (failoverTask on handler), each attempt
     * waiting longer, up to pref_reconnect_max_attempts (0: no limit).
     */
    public void retryLiveStream(String status) {
        StreamItem item = playingStream;
        if (item == null) {
            return;
        }
        updateLiveStatus(status);
        if (failoverTask != null) {
            handler.removeCallbacks(failoverTask);
        }
        int max = getSharedPreferences("FastPlayerPrefs", 0).getInt("pref_reconnect_max_attempts", 0);
        if (max > 0 && reconnectAttempts >= max) {
            failoverTask = null;
            updateLiveStatus("Reconnexion impossible après " + max + " essais.");
            return;
        }
        reconnectAttempts++;
        failoverTask = new HideControlsRunnable(this, item);
        handler.postDelayed(failoverTask, Math.min(2000L * reconnectAttempts, 10000L));
    }

    /**
     * The channel failed for good on its link: its backup link (saved in the channel editor) plays
     * instead, once. False when there is none or it failed too.
     */
    public boolean tryFailover(StreamItem item) {
        Pair edit = loadChannelEdits().get(item.getId());
        String backup = edit != null ? (String) edit.getSecond() : null;
        if (backup == null || backup.isEmpty() || backup.equals(item.getStreamUrl()) || blockedChannelIds.contains(item.getId())) {
            return false;
        }
        failedChannelId = item.getId();
        StreamItem onBackup = withUrl(item, backup);
        playingStream = onBackup;
        Toast.makeText(this, "Lien principal indisponible : lien de secours", Toast.LENGTH_LONG).show();
        updateLiveStatus(getString(R.string.live_status_reconnecting_auto));
        playStream(0L, backup);
        return true;
    }

    private static StreamItem withUrl(StreamItem s, String url) {
        return new StreamItem(s.getId(), s.getName(), url, s.getIconUrl(), s.getCategoryId(), s.getCategoryName(), s.getType(),
                s.getContainerExtension(), s.getRating(), s.getPlot(), s.getEpgChannelId(), s.isCatchup(), s.getTvArchiveDays(), s.isEpisode());
    }

    /**
     * The status panel over the whole player (true: a channel with sound but no picture), or a box
     * in the middle of the video (false, when it plays).
     */
    public void applyFullscreenLayout(boolean fullscreen) {
        ViewGroup.LayoutParams params = contentPanel.getLayoutParams();
        params.width = fullscreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = params.width;
        contentPanel.setLayoutParams(params);
        contentPanel.setBackgroundColor(fullscreen ? 0xFF000000 : 0xCC000000);
        if (fullscreen) {
            videoWarningShown = true;
        }
    }

    public void appendLog(String line) {
        Log.i("FastPlayer", "Lecteur : " + line);
    }

    /** The HTTP status behind a playback error, null when it is not an HTTP answer. */
    public static Integer getHttpResponseCode(PlaybackException error) {
        for (Throwable cause = error; cause != null; cause = cause.getCause()) {
            if (cause instanceof HttpDataSource.InvalidResponseCodeException) {
                return ((HttpDataSource.InvalidResponseCodeException) cause).responseCode;
            }
        }
        return null;
    }

    /** A track's decoder support (C.FORMAT_*), for the buffering diagnostic. */
    public static String describeDecoderSupport(int support) {
        switch (support) {
            case C.FORMAT_HANDLED:
                return "decodeur OK";
            case C.FORMAT_EXCEEDS_CAPABILITIES:
                return "au-dela des capacites du decodeur";
            case C.FORMAT_UNSUPPORTED_DRM:
                return "DRM non pris en charge";
            case C.FORMAT_UNSUPPORTED_SUBTYPE:
                return "sous-type non pris en charge";
            default:
                return "aucun decodeur";
        }
    }

    // ===== Next episode, skip intro =====

    /** Button of the next-episode overlay. */
    public static TextView createMenuItem(MainActivity activity, float density, String label, Function0 action) {
        TextView item = new TextView(activity);
        item.setText(label);
        item.setTextColor(Color.WHITE);
        item.setTextSize(15.0f);
        int h = (int) (18 * density);
        int v = (int) (10 * density);
        item.setPadding(h, v, h, v);
        item.setBackgroundResource(R.drawable.bg_player_button);
        item.setFocusable(true);
        item.setClickable(true);
        item.setOnClickListener(view -> action.invoke());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMarginEnd((int) (12 * density));
        item.setLayoutParams(params);
        return item;
    }

    /** Stops the next-episode countdown and removes its overlay. */
    public void removePendingHideTask() {
        if (nextEpisodeCountdown != null) {
            playerOverlayHandler.removeCallbacks(nextEpisodeCountdown);
            nextEpisodeCountdown = null;
        }
        removeFromParent(nextEpisodeOverlay);
        nextEpisodeOverlay = null;
    }

    /** Removes the skip-intro button. */
    public void removeNoticeView() {
        removeFromParent(skipIntroButton);
        skipIntroButton = null;
    }

    private static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** A film or episode ended: the controls stop following the position. */
    public void cancelScheduledTask() {
        progressHandler.removeCallbacks(controlsProgressTicker);
    }

    // ===== Resume positions, continue watching =====

    /** Keeps where the film or episode playing is (from 10 s on), in pref_vod_positions. */
    private void saveVodPosition() {
        StreamItem item = playingStream;
        if (player == null || item == null || item.getType() == ContentType.LIVE || item.isCatchup()
                || player.getPlaybackState() == Player.STATE_ENDED || player.getCurrentPosition() < 10000L) {
            return;
        }
        JSONObject positions = getVodPositions();
        try {
            positions.put(item.getId(), player.getCurrentPosition());
        } catch (JSONException e) {
            return;
        }
        getSharedPreferences("FastPlayerPrefs", 0).edit().putString("pref_vod_positions", positions.toString()).apply();
    }

    public long getSavedPosition(String id) {
        return getVodPositions().optLong(id, 0L);
    }

    /** Where item starts: its saved position, the live edge for a channel. */
    public long getResumePosition(StreamItem item) {
        return item.getType() == ContentType.LIVE ? 0L : getSavedPosition(item.getId());
    }

    public void removeVodPosition(String id) {
        JSONObject positions = getVodPositions();
        positions.remove(id);
        getSharedPreferences("FastPlayerPrefs", 0).edit().putString("pref_vod_positions", positions.toString()).apply();
    }

    /** Films and episodes of the recently watched list that stopped before their end. */
    public List<StreamItem> getResumableItems() {
        ArrayList<StreamItem> items = new ArrayList<>();
        for (StreamItem item : recentItems) {
            if (item.getType() != ContentType.LIVE && getSavedPosition(item.getId()) > 0) {
                items.add(item);
            }
        }
        return items;
    }

    /** The films and episodes watched lately, to pick one to play again. */
    public void showContinueWatchingDialog() {
        ArrayList<StreamItem> items = new ArrayList<>();
        for (StreamItem item : recentItems) {
            if (item.getType() != ContentType.LIVE) {
                items.add(item);
            }
        }
        if (items.isEmpty()) {
            Toast.makeText(this, "Aucun film ni épisode à reprendre", Toast.LENGTH_SHORT).show();
            return;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            String resume = (String) new MainActivityActionHandler(this, (byte) 3).invoke(items.get(i));
            labels[i] = items.get(i).getName() + (resume.isEmpty() ? "" : "  ·  " + resume);
        }
        new AlertDialog.Builder(this).setTitle("Continuer à regarder")
                .setItems(labels, (dialog, which) -> castHandler(items.get(which)))
                .setNegativeButton(getString(R.string.btn_cancel), null)
                .show();
    }

    /** 5025000 ms as 1:23:45, 65000 as 1:05. */
    public static String formatDuration(long ms) {
        long seconds = ms / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        return hours > 0 ? String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, seconds % 60)
                : String.format(Locale.ROOT, "%d:%02d", minutes, seconds % 60);
    }

    // ===== Film and series details =====

    /** Opens the details of a film or a series (Xtream), or plays a channel. */
    public void showItemDetails(StreamItem item) {
        String[] login = xtreamLogin();
        if (item.getType() == ContentType.LIVE) {
            startPlayback(item, playerView, 0L);
            return;
        }
        openedItem = item;
        if (item.getType() == ContentType.SERIES && !item.isEpisode() && login != null) {
            seriesTitle.setText(item.getName());
            seriesInfo.setText(item.getRating().isEmpty() ? "" : "⭐ " + item.getRating());
            seriesPlot.setText(item.getPlot());
            loadChannelLogo(seriesPoster, item.getIconUrl());
            loadChannelLogo(seriesBackdrop, null);
            updateFavoriteLabel(seriesFavoriteButton, item);
            showScreen(Screen.SERIES_DETAILS);
            loadSeriesDetails(item);
            return;
        }
        detailsTitle.setText(item.getName());
        detailsInfo.setText(item.getRating().isEmpty() ? "" : "⭐ " + item.getRating() + "/10");
        detailsPlot.setText(item.getPlot());
        detailsCredits.setText("");
        loadChannelLogo(detailsPoster, item.getIconUrl());
        loadChannelLogo(detailsBackdrop, null);
        String resume = (String) new MainActivityActionHandler(this, (byte) 28).invoke(item);
        ((TextView) detailsPlayButton).setText(resume.isEmpty() ? getString(R.string.details_play) : "▶ " + resume);
        detailsRestartButton.setVisibility(resume.isEmpty() ? View.GONE : View.VISIBLE);
        updateFavoriteLabel(detailsFavoriteButton, item);
        showScreen(Screen.MOVIE_DETAILS);
        // The focus comes back to the details if the screen took it away while laying out.
        movieDetailsContent.postDelayed(new PlayerActionRunnable(this, item, (byte) 4), 600L);
        if (login != null && item.getType() == ContentType.MOVIE) {
            // The server's address goes where XtreamDetailsFetcher passes the stream id on to fetchVodInfo.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) ->
                    XtreamDetailsFetcher.INSTANCE.fetchVodInfo(item.getId(), this, login[1], login[2], login[0], item, (Continuation) continuation));
        }
    }

    /** Fetches the seasons (get_series_info, 30 min disk cache); applySeriesDetails shows them. */
    private void loadSeriesDetails(StreamItem series) {
        String[] login = xtreamLogin();
        episodes = EmptyItemList.INSTANCE;
        episodeIndex = -1;
        selectedEpisode = null;
        seriesSeasons = new ArrayList();
        episodeAdapter.items = episodes;
        episodeAdapter.notifyDataSetChanged();
        seasonRow.removeAllViews();
        seriesHeaderRow.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        seriesStatus.setVisibility(View.VISIBLE);
        seriesStatus.setText("Chargement des épisodes…");
        if (login == null) {
            return;
        }
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) ->
                XtreamDetailsFetcher.INSTANCE.fetchSeriesDetails(this, login[0], login[1], login[2], series.getId(), series, (CoroutineScope) scope, (Continuation) continuation));
    }

    /** The film's details from get_vod_info (parseVodDetails), when its details still show. */
    public void applyVodDetails(Object sink, String plot, String rating, String cast, String vodId, MovieExtras movie) {
        if (sink != openedItem || currentScreen != Screen.MOVIE_DETAILS) {
            return;
        }
        if (!plot.isEmpty()) {
            detailsPlot.setText(plot);
        }
        detailsInfo.setText(joinNonEmpty(" · ", movie.year, movie.genre, movie.duration,
                rating.isEmpty() ? "" : "⭐ " + rating + "/10"));
        detailsCredits.setText(joinNonEmpty("\n", movie.director.isEmpty() ? "" : "Réalisation : " + movie.director,
                cast.isEmpty() ? "" : "Avec : " + cast));
        if (!movie.backdrop.isEmpty()) {
            loadChannelLogo(detailsBackdrop, movie.backdrop);
        }
    }

    /** The seasons of the series (parseSeriesDetails), when its details still show; the first season is selected. */
    public void applySeriesDetails(Object sink, List seasons, String plot, String rating, String cast, String httpError, String seriesId, MovieExtras movie) {
        if (sink != openedItem || currentScreen != Screen.SERIES_DETAILS) {
            return;
        }
        if (!plot.isEmpty()) {
            seriesPlot.setText(plot);
        }
        seriesInfo.setText(joinNonEmpty(" · ", movie.year, movie.genre, rating.isEmpty() ? "" : "⭐ " + rating + "/10",
                cast.isEmpty() ? "" : "Avec : " + cast));
        if (!movie.backdrop.isEmpty()) {
            loadChannelLogo(seriesBackdrop, movie.backdrop);
        }
        seriesSeasons = new ArrayList(seasons);
        seasonRow.removeAllViews();
        if (seasons.isEmpty()) {
            seriesStatus.setText(httpError != null ? "Épisodes indisponibles : " + httpError : "Aucun épisode");
            retryButton.setVisibility(View.VISIBLE);
            seriesHeaderRow.post(new ActivityTask(this, (byte) 22));
            return;
        }
        seriesStatus.setVisibility(httpError != null ? View.VISIBLE : View.GONE);
        seriesStatus.setText(httpError != null ? httpError : "");
        EpisodeLabels.showSeason = seasons.size() > 1;
        float density = getResources().getDisplayMetrics().density;
        for (Object each : seasons) {
            SeasonItem season = (SeasonItem) each;
            CategoryItem category = new CategoryItem(String.valueOf(season.getSeasonNumber()), season.getName(), ContentType.SERIES, season.getEpisodes().size());
            TextView button = createMenuItem(this, density, season.getName(), () -> {
                selectSeason(category);
                return Unit.INSTANCE;
            });
            seasonRow.addView(button);
        }
        seriesHeaderRow.setVisibility(View.VISIBLE);
        selectSeason(new CategoryItem(String.valueOf(((SeasonItem) seasons.get(0)).getSeasonNumber()), "", ContentType.SERIES, 0));
        seriesHeaderRow.post(new ActivityTask(this, (byte) 22));
    }

    /** Shows a season's episodes (SelectionHandler kind 0) and marks its button. */
    private void selectSeason(CategoryItem season) {
        new SelectionHandler(seriesSeasons, this).invoke(season);
        for (int i = 0; i < seasonRow.getChildCount(); i++) {
            SeasonItem each = (SeasonItem) seriesSeasons.get(i);
            seasonRow.getChildAt(i).setSelected(String.valueOf(each.getSeasonNumber()).equals(season.getId()));
        }
    }

    private static String joinNonEmpty(String separator, String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (part != null && !part.isEmpty()) {
                if (text.length() > 0) {
                    text.append(separator);
                }
                text.append(part);
            }
        }
        return text.toString();
    }

    /** The film of the details: from its saved position, or from the start. */
    private void playDetailsItem(boolean fromStart) {
        StreamItem item = openedItem;
        if (item != null) {
            startPlayback(item, playerView, fromStart ? 0L : getResumePosition(item));
        }
    }

    private void toggleDetailsFavorite() {
        StreamItem item = openedItem;
        if (item != null) {
            toggleFavorite(item);
            updateFavoriteLabel(detailsFavoriteButton, item);
            updateFavoriteLabel(seriesFavoriteButton, item);
        }
    }

    private void updateFavoriteLabel(TextView button, StreamItem item) {
        button.setText(item != null && favoriteIds.contains(item.getId()) ? "★ Favori" : getString(R.string.player_favorite));
    }

    /** Server (normalized), user and password of the Xtream account, null without one. */
    private String[] xtreamLogin() {
        SharedPreferences prefs = getSharedPreferences("FastPlayerPrefs", 0);
        String server = normalizeUrl(prefs.getString("pref_xtream_server", ""));
        String user = prefs.getString("pref_xtream_user", "");
        String pass = prefs.getString("pref_xtream_pass", "");
        if (server.isEmpty() || user == null || user.isEmpty() || pass == null || pass.isEmpty()) {
            return null;
        }
        return new String[]{server, user, pass};
    }

    /**
     * Puts the series info of the series at index of list in the 30 min disk cache that
     * XtreamDetailsFetcher reads (ChunkedLaunchCoroutine runs two at a time while main is active).
     */
    public void seriesInfoJob(List list, int index, Job main) {
        if ((main != null && !main.isActive()) || index < 0 || index >= list.size() || !(list.get(index) instanceof StreamItem)) {
            return;
        }
        StreamItem series = (StreamItem) list.get(index);
        String[] login = xtreamLogin();
        if (login == null || series.getType() != ContentType.SERIES) {
            return;
        }
        File dir = new File(getCacheDir(), "series_info");
        dir.mkdirs();
        File file = new File(dir, Integer.toString((login[0] + "|" + login[1] + "|" + series.getId()).hashCode(), 16) + ".json");
        if (file.length() > 0 && System.currentTimeMillis() - file.lastModified() <= 30 * 60000L) {
            return;
        }
        Request request = new Request.Builder().url(login[0] + "/player_api.php?username=" + Uri.encode(login[1]) + "&password=" + Uri.encode(login[2])
                + "&action=get_series_info&series_id=" + series.getId()).header("User-Agent", "VLC/3.0.18").build();
        new MainActionContinuation(request, this, file, (byte) 2).execute();
    }

    // ===== Episodes =====

    public void playEpisode(EpisodeItem episode) {
        int index = episodes.indexOf(episode);
        if (index >= 0) {
            playEpisodeAt(index);
        }
    }

    /** Plays the episode at index of the season shown, from its saved position; nothing out of the list. */
    public void playEpisodeAt(int index) {
        if (index < 0 || index >= episodes.size()) {
            return;
        }
        EpisodeItem episode = (EpisodeItem) episodes.get(index);
        episodeIndex = index;
        currentEpisode = episode;
        startPlayback(episodeStream(episode), playerView, getSavedPosition(episode.getId()));
    }

    /** Plays the episode again from where it stopped (the status panel's retry). */
    public void retryPlayback(EpisodeItem episode) {
        Player current = player;
        long position = current != null ? current.getCurrentPosition() : getSavedPosition(episode.getId());
        startPlayback(episodeStream(episode), playerView, position);
    }

    /** An episode as the stream played: "Series · S1 É3", the series' category. */
    private StreamItem episodeStream(EpisodeItem episode) {
        StreamItem series = openedItem;
        String name = (series != null ? series.getName() + " · " : "") + "S" + episode.getSeasonNumber() + " É" + episode.getEpisodeNum();
        String icon = episode.getImageUrl() != null ? episode.getImageUrl() : series != null ? series.getIconUrl() : null;
        return new StreamItem(episode.getId(), name, episode.getStreamUrl(), icon, series != null ? series.getCategoryId() : "",
                series != null ? series.getCategoryName() : "", ContentType.SERIES, episode.getContainerExtension(), "", episode.getPlot(),
                null, false, 0, true);
    }

    // ===== Controls, banner, panels =====

    /** The controls bar and back button, hidden again after 5 s without a key. */
    public void showPlayerControls() {
        StreamItem item = playingStream;
        boolean vod = item != null && item.getType() != ContentType.LIVE;
        boolean episode = item != null && item.isEpisode() && !episodes.isEmpty();
        for (View view : vodControls) {
            view.setVisibility(vod ? View.VISIBLE : View.GONE);
        }
        for (View view : episodeControls) {
            view.setVisibility(episode ? View.VISIBLE : View.GONE);
        }
        multiviewButton.setVisibility(!vod && getSharedPreferences("FastPlayerPrefs", 0).getInt("pref_multiview_screens", 0) > 0 ? View.VISIBLE : View.GONE);
        playerTitle.setText(item != null ? item.getName() : "");
        playerControlsBar.setVisibility(View.VISIBLE);
        playerBackButton.setVisibility(View.VISIBLE);
        updatePlaybackProgress();
        progressHandler.removeCallbacks(controlsProgressTicker);
        progressHandler.post(controlsProgressTicker);
        resetControlsTimeout();
        fullscreenView.requestFocus();
    }

    private void hidePlayerControls() {
        playerControlsBar.setVisibility(View.GONE);
        playerBackButton.setVisibility(View.GONE);
        controlsHideHandler.removeCallbacks(hideControlsTask);
        progressHandler.removeCallbacks(controlsProgressTicker);
    }

    public void resetControlsTimeout() {
        controlsHideHandler.removeCallbacks(hideControlsTask);
        controlsHideHandler.postDelayed(hideControlsTask, 5000L);
    }

    /** Position, duration, progress, play/pause and favourite of the controls bar (each second while it shows). */
    public void updatePlaybackProgress() {
        if (playerControlsBar.getVisibility() != View.VISIBLE || player == null) {
            return;
        }
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        playerPosition.setText(formatDuration(position));
        playerDuration.setText(duration > 0 ? formatDuration(duration) : "--:--");
        playerProgress.setProgress(duration > 0 ? (int) (position * 1000 / duration) : 0);
        fullscreenView.setText(player.getPlayWhenReady() ? "❚❚" : "▶");
        StreamItem item = playingStream;
        // For an episode the favourite is the series.
        updateFavoriteLabel(playerFavoriteButton, item != null && item.isEpisode() && openedItem != null ? openedItem : item);
    }

    /** "⏩ 10 s" or "⏪ 10 s" for a seek of seconds. */
    public void showSeekFeedback(int seconds) {
        if (currentToast != null) {
            currentToast.cancel();
        }
        currentToast = Toast.makeText(this, (seconds < 0 ? "⏪ " : "⏩ ") + Math.abs(seconds) + " s", Toast.LENGTH_SHORT);
        currentToast.show();
        updatePlaybackProgress();
    }

    public void showSeekToast(int seconds) {
        showSeekFeedback(seconds);
        resetControlsTimeout();
    }

    /** The panels over the player: 1 the controls, 2 the channel banner, 3 the channel list. */
    public void switchPanel(int panel) {
        if (panel == 1) {
            showPlayerControls();
            return;
        }
        hidePlayerControls();
        if (panel == 2) {
            showNowPlaying(playingStream);
        } else if (cinemaOverlay == null || cinemaOverlay.getVisibility() != View.VISIBLE) {
            toggleCinemaHero();
        }
    }

    /** Opens the channel list over the player, or closes it. */
    public void toggleCinemaHero() {
        if (cinemaOverlay == null) {
            return;
        }
        if (cinemaOverlay.getVisibility() == View.VISIBLE) {
            cinemaOverlay.setVisibility(View.GONE);
            cancelPendingRunnable();
            return;
        }
        cinemaOverlay.setVisibility(View.VISIBLE);
        if (channelBannerContainer != null) {
            channelBannerContainer.setVisibility(View.GONE);
        }
        scrollToSelectedSeries();
        scheduleDeferredLoad();
    }

    /** The channel banner: number and name, logo and now/next, hidden after the overlay delay. */
    public void showNowPlaying(StreamItem item) {
        View banner = channelBannerContainer;
        if (banner == null || item == null) {
            return;
        }
        TextView name = banner.findViewById(R.id.tv_banner_name);
        if (name != null) {
            int index = item == playingStream ? playingIndex() : visibleItems.indexOf(item);
            name.setText(index >= 0 && item.getType() == ContentType.LIVE ? (index + 1) + "  " + item.getName() : item.getName());
        }
        banner.setVisibility(View.VISIBLE);
        requestBannerEpg(item);
        bannerHideHandler.removeCallbacks(hideBannerTask);
        bannerHideHandler.postDelayed(hideBannerTask, getOverlayDelayMs());
    }

    // ===== Lists: focus and columns =====

    /** Focuses the channel playing in the channel list. */
    public void scrollToSelectedSeries() {
        scrollToLiveItem(Math.max(playingIndex(), 0));
    }

    /** Focuses the channel list's row at position, two rows below the top. */
    public void scrollToLiveItem(int position) {
        new ScrollToPositionTask(this, position, 2).run();
    }

    /** Back on home: the channel list keeps the live channel of the player selected. */
    public void scrollToSelectedLive() {
        StreamItem item = openedItem;
        if (item == null || item.getType() != ContentType.LIVE) {
            return;
        }
        for (int i = 0; i < visibleItems.size(); i++) {
            if (visibleItems.get(i).getId().equals(item.getId())) {
                scrollToLiveItem(i);
                return;
            }
        }
    }

    /** Focuses the selected live category when the categories column shows, else the channel list. */
    public static void access$scrollToSelectedCategory(MainActivity activity) {
        activity.setSidebarExpanded(activity.menuOpen, true);
    }

    /** Posters per row of the film and series grids (pref_poster_columns, 4 to 6). */
    public int getPosterColumns() {
        return getSharedPreferences("FastPlayerPrefs", 0).getInt("pref_poster_columns", 4);
    }

    /** Gives the film and series grids getPosterColumns() columns; rebind redraws their posters. */
    public void updateGridColumns(boolean rebind) {
        setGridColumns(findViewById(R.id.screen_categories), getPosterColumns(), rebind);
        setGridColumns(findViewById(R.id.screen_streams), getPosterColumns(), rebind);
    }

    private static void setGridColumns(View view, int columns, boolean rebind) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) ((RecyclerView) view).getLayoutManager()).setSpanCount(columns);
            RecyclerView.Adapter adapter = ((RecyclerView) view).getAdapter();
            if (rebind && adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setGridColumns(((ViewGroup) view).getChildAt(i), columns, rebind);
            }
        }
    }

    /** The catalogue key of a playlist's saved lists: its id. */
    public String getPlaylistKey(String playlistId) {
        return playlistId == null ? "" : playlistId;
    }

    // ---- player settings, subtitles, cinema preview, Cast ----

    /**
     * SubDL's search and download addresses (the online subtitles): the strings subdl_api_url
     * and subdl_download_url, unless the system properties fastplayer.subdl.api and
     * fastplayer.subdl.download name others.
     */
    private String subdlAddress(String property, int resource) {
        String url = System.getProperty(property);
        return url == null || url.isEmpty() ? getString(resource) : url;
    }

    /** Languages of the online search, in the order of their language_* labels. */
    private static final String[] SUBTITLE_LANGUAGE_CODES = {"fr", "en", "ar", "es", "pt", "de", "tr", "zh"};

    /** Subtitle timestamps: SRT/VTT 00:01:02,345 (groups h, m, s, separator, ms) and ASS 0:01:02.34. */
    private static final kotlin.text.Regex SRT_TIME = new kotlin.text.Regex("(\\d{1,2}):(\\d{2}):(\\d{2})([,.])(\\d{3})");
    private static final kotlin.text.Regex ASS_TIME = new kotlin.text.Regex("(\\d{1,2}):(\\d{2}):(\\d{2})\\.(\\d{2})(?!\\d)");

    /** Category id to its items, filled once per category (MainActionContinuation kind 5). */
    public LinkedHashMap categoryItemsCache = new LinkedHashMap();
    /** Ids of the categories whose items are being fetched. */
    public Set loadingCategoryIds = new HashSet();
    /** The items MainActionContinuation kind 9 hands to showItems. */
    public ArrayList pendingItems = new ArrayList();
    /** The content type of the category shown by showCategoryContent. */
    public ContentType selectedContentType;

    /** Subtitle fonts (index pref_sub_font, 0 to 5). */
    public List loadedItems = Arrays.asList("Standard", "Gras", "Serif", "Monospace", "Condensée", "Manuscrite");
    /** Subtitle colours: (name, ARGB) pairs; pref_sub_color holds the ARGB, 0 meaning white. */
    public List cachedItems = Arrays.asList(new Pair("Blanc", Color.WHITE), new Pair("Jaune", Color.YELLOW),
            new Pair("Cyan", Color.CYAN), new Pair("Vert", Color.GREEN), new Pair("Orange", 0xFFFF9800),
            new Pair("Rose", 0xFFFF69B4));
    /** The same colour list, as DialogActionHandler kind 21 reads it. */
    public List pendingStreamEntries = cachedItems;

    /** The subtitle loaded from a file (online, link), which the delay dialog shifts. */
    public RequestBuilder2 pendingSubtitle;
    /** Subtitle delay asked for, in ms (StyleSelectListener kind 7 adds to it). */
    public long lastClickTime;
    /** Subtitle delay of the file loaded now, in ms. */
    public long subtitleOffset;

    /** Frame-rate matching: the handler and the measuring task (MainActivityTicker kind 0). */
    public Handler networkHandler = new Handler(Looper.getMainLooper());
    public Runnable listDecoration = new MainActivityTicker(this, (byte) 0);
    /** Rendered-frame count at the start of a measure, -1 before it. */
    public int activeRequests = -1;
    /** Time of that count (elapsedRealtime). */
    public long lastUpdateTime;
    /** Posts DispatchTask kind 24 when the player's video format is known; added to the player where it is built. */
    public final AnalyticsListener frameRateListener = new FrameRateWatcher();

    /** Settings labels: overlay delay and reconnect attempts. */
    public TextView overlayDelayValue;
    public TextView reconnectLimitValue;

    /** The muted cinema preview on the home screen (PlayerActionRunnable kind 2). */
    public ExoPlayer previewPlayer;
    public PlayerView miniPlayerView;
    private Runnable pendingPreview;

    private CastContext castContext;

    private void bindPlayerSettingsViews() {
        overlayDelayValue = (TextView) findViewById(R.id.category_label);
        reconnectLimitValue = (TextView) findViewById(R.id.reconnect_limit_value);
        CastContext cast = getCastContext();
        if (cast != null) {
            cast.getSessionManager().addSessionManagerListener(new CastSessionWatcher(), CastSession.class);
        }
    }

    private void onPlayerSettingsScreenShown(Screen screen) {
        if (screen == Screen.HOME) {
            schedulePreview();
        } else {
            cancelPendingPreview(true);
        }
        if (screen == Screen.SETTINGS) {
            if (overlayDelayValue != null) {
                overlayDelayValue.setText(getString(R.string.overlay_delay_seconds, getOverlayDelayMs() / 1000));
            }
            if (reconnectLimitValue != null) {
                int max = playerPrefs().getInt("pref_reconnect_max_attempts", 0);
                reconnectLimitValue.setText(max <= 0 ? getString(R.string.status_unlimited) : getString(R.string.reconnect_attempts, max));
            }
        }
    }

    private SharedPreferences playerPrefs() {
        return getSharedPreferences("FastPlayerPrefs", 0);
    }

    // ---- settings read by the player ----

    /** Live stream format: 0 the playlist's, 1 TS, 2 HLS. */
    public int liveFormat() {
        return playerPrefs().getInt("pref_live_format", 0);
    }

    /** How long the channel information stays on screen, in ms. */
    public int getOverlayDelayMs() {
        return (int) playerPrefs().getLong("pref_overlay_delay_ms", 10000L);
    }

    /**
     * A list of (label, value) options, the one whose value equals current marked ✓; the value
     * picked goes to onPick.
     */
    public void showCheckedOptions(String title, List options, int current, Function1 onPick) {
        String[] labels = new String[options.size()];
        for (int i = 0; i < labels.length; i++) {
            Pair option = (Pair) options.get(i);
            labels[i] = (((Number) option.getSecond()).intValue() == current ? "✓ " : "") + option.getFirst();
        }
        Function2<DialogInterface, Integer, Unit> pick = (dialog, which) -> {
            dialog.dismiss();
            onPick.invoke(((Pair) options.get(which)).getSecond());
            return Unit.INSTANCE;
        };
        MainActivity.showChoiceDialog(this, title, labels, null, pick, 12);
    }

    // ---- video format ----

    /** pref_video_resize_mode 0 fill, 1 fit, 2 zoom, on the player view. */
    public void applyResizeMode() {
        if (playerView == null) {
            return;
        }
        int mode = playerPrefs().getInt("pref_video_resize_mode", 0);
        playerView.setResizeMode(mode == 1 ? AspectRatioFrameLayout.RESIZE_MODE_FIT
                : mode == 2 ? AspectRatioFrameLayout.RESIZE_MODE_ZOOM : AspectRatioFrameLayout.RESIZE_MODE_FILL);
    }

    // ---- frame rate ----

    /** 0 automatic, 1 always, 2 off. */
    public int getFrameRateMode() {
        return playerPrefs().getInt("pref_frame_rate_mode", 0);
    }

    /**
     * Switches the display to a mode of the same resolution whose refresh rate is a multiple of
     * frameRate: automatic keeps to 47 Hz and above, always takes the lowest multiple.
     */
    public void adaptDisplayMode(float frameRate) {
        int mode = getFrameRateMode();
        if (mode == 2 || frameRate <= 0f || Build.VERSION.SDK_INT < 23) {
            return;
        }
        Display display = getWindowManager().getDefaultDisplay();
        Display.Mode current = display.getMode();
        ItemPropertyFunction below47Hz = new ItemPropertyFunction((byte) 10);
        ItemPropertyFunction refreshRate = new ItemPropertyFunction((byte) 11);
        Display.Mode best = null;
        for (Display.Mode candidate : display.getSupportedModes()) {
            if (candidate.getPhysicalWidth() != current.getPhysicalWidth() || candidate.getPhysicalHeight() != current.getPhysicalHeight()) {
                continue;
            }
            float ratio = candidate.getRefreshRate() / frameRate;
            if (Math.round(ratio) < 1 || Math.abs(ratio - Math.round(ratio)) > 0.01f) {
                continue;
            }
            if (mode == 0 && (Boolean) below47Hz.invoke(candidate)) {
                continue;
            }
            if (best == null || (Float) refreshRate.invoke(candidate) < (Float) refreshRate.invoke(best)) {
                best = candidate;
            }
        }
        if (best == null || best.getModeId() == current.getModeId()) {
            return;
        }
        Log.i("FastPlayer", "Fréquence d'affichage " + best.getRefreshRate() + " Hz pour " + frameRate + " i/s");
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.preferredDisplayModeId = best.getModeId();
        getWindow().setAttributes(attributes);
    }

    /** Hands each new video format to DispatchTask kind 24 (declared frame rate, else measured). */
    private final class FrameRateWatcher implements AnalyticsListener {
        @Override
        public void onVideoInputFormatChanged(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation evaluation) {
            if (getFrameRateMode() != 2) {
                networkHandler.post(new DispatchTask(MainActivity.this, format, (byte) 24));
            }
        }
    }

    // ---- subtitles: style ----

    public boolean isSubtitleBackgroundEnabled() {
        return playerPrefs().getBoolean("pref_sub_bg", true);
    }

    /** Size, font, colour and background of the subtitles on the player view. */
    public void applySubtitleStyle() {
        SubtitleView subtitleView = playerView != null ? playerView.getSubtitleView() : null;
        if (subtitleView == null) {
            return;
        }
        SharedPreferences prefs = playerPrefs();
        int color = prefs.getInt("pref_sub_color", 0);
        if (color == 0) {
            color = Color.WHITE;
        }
        boolean background = isSubtitleBackgroundEnabled();
        Typeface typeface;
        switch (Math.max(0, Math.min(5, prefs.getInt("pref_sub_font", 0)))) {
            case 1:
                typeface = Typeface.DEFAULT_BOLD;
                break;
            case 2:
                typeface = Typeface.SERIF;
                break;
            case 3:
                typeface = Typeface.MONOSPACE;
                break;
            case 4:
                typeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
                break;
            case 5:
                typeface = Typeface.create("casual", Typeface.NORMAL);
                break;
            default:
                typeface = Typeface.DEFAULT;
                break;
        }
        // Without the black box the letters get a black outline.
        subtitleView.setStyle(new CaptionStyleCompat(color, background ? Color.BLACK : Color.TRANSPARENT, Color.TRANSPARENT,
                background ? CaptionStyleCompat.EDGE_TYPE_NONE : CaptionStyleCompat.EDGE_TYPE_OUTLINE, Color.BLACK, typeface));
        subtitleView.setApplyEmbeddedStyles(false);
        subtitleView.setFractionalTextSize(SubtitleView.DEFAULT_TEXT_SIZE_FRACTION * prefs.getFloat("pref_subtitle_scale", 1.0f));
    }

    // ---- subtitles: tracks, online, link, delay ----

    /**
     * The subtitle menu: off, the stream's text tracks, the online search, a link, the delay and
     * the SubDL key. With online, goes straight to the language of the online search.
     */
    public void showSubtitleLanguages(boolean online) {
        SharedPreferences prefs = playerPrefs();
        if (online) {
            if (prefs.getString("pref_subdl_key", "").trim().isEmpty()) {
                showSubdlKeyDialog();
                return;
            }
            String[] labels = {getString(R.string.language_french), getString(R.string.language_english), getString(R.string.language_arabic),
                    getString(R.string.language_spanish), getString(R.string.language_portuguese), getString(R.string.language_german),
                    getString(R.string.language_turkish), getString(R.string.language_chinese)};
            Function2<DialogInterface, Integer, Unit> pickLanguage = (dialog, which) -> {
                dialog.dismiss();
                searchOnlineSubtitles(SUBTITLE_LANGUAGE_CODES[which]);
                return Unit.INSTANCE;
            };
            MainActivity.showChoiceDialog(this, "🌐 Sous-titres en ligne (SubDL)", labels, null, pickLanguage, 12);
            return;
        }
        ExoPlayer exoPlayer = player;
        boolean off = exoPlayer == null || exoPlayer.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT);
        ArrayList<String> labels = new ArrayList<>();
        ArrayList<Tracks.Group> trackGroups = new ArrayList<>();
        ArrayList<Integer> trackIndexes = new ArrayList<>();
        labels.add((off ? "✓ " : "") + "Désactivés");
        if (exoPlayer != null) {
            for (Tracks.Group group : exoPlayer.getCurrentTracks().getGroups()) {
                if (group.getType() != C.TRACK_TYPE_TEXT) {
                    continue;
                }
                for (int i = 0; i < group.length; i++) {
                    if (!group.isTrackSupported(i)) {
                        continue;
                    }
                    Format format = group.getTrackFormat(i);
                    String name = format.label != null ? format.label
                            : format.language != null ? new Locale(format.language).getDisplayLanguage(Locale.FRENCH) : "Piste " + (trackGroups.size() + 1);
                    labels.add((!off && group.isTrackSelected(i) ? "✓ " : "") + name);
                    trackGroups.add(group);
                    trackIndexes.add(i);
                }
            }
        }
        int firstExtra = labels.size();
        labels.add("🌐 Rechercher en ligne (SubDL)");
        labels.add("🔗 Mon lien (.srt, .vtt, .ass)");
        labels.add("🔑 Clé SubDL");
        if (pendingSubtitle != null) {
            labels.add("⏱ Décalage : " + formatSubtitleOffset(lastClickTime));
        }
        Function2<DialogInterface, Integer, Unit> pick = (dialog, which) -> {
            dialog.dismiss();
            if (which == 0) {
                prefs.edit().putBoolean("pref_sub_off", true).apply();
                if (player != null) {
                    player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon().setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true).build());
                }
            } else if (which < firstExtra) {
                Tracks.Group group = trackGroups.get(which - 1);
                int index = trackIndexes.get(which - 1);
                Format format = group.getTrackFormat(index);
                // A language lets the player pick it again; the label is the fallback PlayerListener uses.
                prefs.edit().putBoolean("pref_sub_off", false).putString("pref_sub_lang", format.language != null ? format.language : "")
                        .putString("pref_sub_label", format.label != null ? format.label : "").apply();
                if (player != null) {
                    TrackSelectionParameters.Builder builder = player.getTrackSelectionParameters().buildUpon().setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
                            .setOverrideForType(new TrackSelectionOverride(group.getMediaTrackGroup(), index));
                    if (format.language != null) {
                        builder.setPreferredTextLanguage(format.language);
                    }
                    player.setTrackSelectionParameters(builder.build());
                }
            } else if (which == firstExtra) {
                showSubtitleLanguages(true);
            } else if (which == firstExtra + 1) {
                showSubtitleLinkDialog();
            } else if (which == firstExtra + 2) {
                showSubdlKeyDialog();
            } else {
                showSubtitleDelayDialog();
            }
            return Unit.INSTANCE;
        };
        MainActivity.showChoiceDialog(this, "Sous-titres", labels.toArray(new String[0]), null, pick, 12);
    }

    /** The SubDL key input; SubdlKeyListener saves it and reopens the online search. */
    private void showSubdlKeyDialog() {
        EditText input = new EditText(this);
        input.setSingleLine(true);
        input.setText(playerPrefs().getString("pref_subdl_key", ""));
        showInputDialog("🔑 Clé SubDL", "Clé API gratuite de votre compte subdl.com, pour chercher des sous-titres en ligne.", input,
                getString(R.string.btn_save), new SubdlKeyListener(input, this));
    }

    /** The link input; DialogInputAction kind 1 checks and stores it, then ActionCoroutine downloads it. */
    private void showSubtitleLinkDialog() {
        SharedPreferences prefs = playerPrefs();
        EditText input = new EditText(this);
        input.setSingleLine(true);
        input.setHint("https://…/sous-titres.srt");
        input.setText(prefs.getString("pref_sub_link", ""));
        showInputDialog("🔗 Mon lien", "Lien direct vers un fichier de sous-titres (.srt, .vtt, .ass ou .zip).", input, "OK",
                new DialogInputAction(input, this, prefs, "pref_sub_link"));
    }

    /** Shifts of the loaded subtitle file (StyleSelectListener kind 7); the last row sets it back to 0. */
    private void showSubtitleDelayDialog() {
        List offsets = Arrays.asList(-5000L, -1000L, -500L, -100L, 100L, 500L, 1000L, 5000L);
        String[] labels = new String[offsets.size() + 1];
        for (int i = 0; i < offsets.size(); i++) {
            labels[i] = formatSubtitleOffset((Long) offsets.get(i));
        }
        labels[offsets.size()] = "↺ Remettre à 0";
        MainActivity.showChoiceDialog(this, "⏱ Décalage des sous-titres : " + formatSubtitleOffset(lastClickTime), labels, null,
                new StyleSelectListener(this, offsets, pendingSubtitle, (byte) 7), 12);
    }

    /** Searches SubDL for the stream playing, in the background; MainActionContinuation kind 1 applies the result. */
    private void searchOnlineSubtitles(String language) {
        StreamItem item = playingStream;
        if (item == null) {
            return;
        }
        String key = playerPrefs().getString("pref_subdl_key", "").trim();
        Toast.makeText(this, getString(R.string.subs_online_searching), Toast.LENGTH_SHORT).show();
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> {
            CloseHelper result = fetchOnlineSubtitle(key, item, language);
            return BuildersKt.withContext(Dispatchers.getMain(), new MainActionContinuation(result, this, language, null, (byte) 1), (Continuation) continuation);
        });
    }

    /** SubDL: the first subtitle of the search, downloaded; otherwise the reason it failed. */
    private CloseHelper fetchOnlineSubtitle(String apiKey, StreamItem item, String language) {
        String title = item.getName();
        String season = null;
        String episode = null;
        Matcher matcher = Pattern.compile("(?i)\\bS(\\d{1,2})\\s*[·:.\\-]?\\s*E(\\d{1,3})\\b").matcher(title);
        if (matcher.find()) {
            season = String.valueOf(Integer.parseInt(matcher.group(1)));
            episode = String.valueOf(Integer.parseInt(matcher.group(2)));
            title = title.substring(0, matcher.start()).replaceAll("[\\s\\-·:|]+$", "");
        }
        HttpUrl.Builder search = HttpUrl.get(subdlAddress("fastplayer.subdl.api", R.string.subdl_api_url)).newBuilder().addQueryParameter("api_key", apiKey).addQueryParameter("film_name", title)
                .addQueryParameter("languages", language.toUpperCase(Locale.ROOT)).addQueryParameter("subs_per_page", "10");
        if (season != null) {
            search.addQueryParameter("type", "tv").addQueryParameter("season_number", season).addQueryParameter("episode_number", episode);
        } else {
            search.addQueryParameter("type", item.getType() == ContentType.SERIES ? "tv" : "movie");
        }
        try {
            String path;
            try (Response response = httpClient().newCall(new Request.Builder().url(search.build()).build()).execute()) {
                if (response.code() == 429) {
                    return new OnlineSubtitleRequest(OnlineSubtitleRequest.Error.QUOTA);
                }
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    return new OnlineSubtitleRequest(OnlineSubtitleRequest.Error.UNAVAILABLE);
                }
                JSONObject json = new JSONObject(body.string());
                if (!json.optBoolean("status")) {
                    String error = json.optString("error").toLowerCase(Locale.ROOT);
                    return new OnlineSubtitleRequest(error.contains("limit") || error.contains("quota") ? OnlineSubtitleRequest.Error.QUOTA
                            : error.contains("api") || error.contains("key") ? OnlineSubtitleRequest.Error.UNAVAILABLE : OnlineSubtitleRequest.Error.NOT_FOUND);
                }
                JSONArray subtitles = json.optJSONArray("subtitles");
                if (subtitles == null || subtitles.length() == 0) {
                    return new OnlineSubtitleRequest(OnlineSubtitleRequest.Error.NOT_FOUND);
                }
                path = subtitles.getJSONObject(0).optString("url");
            }
            try (Response download = httpClient().newCall(new Request.Builder().url(path.startsWith("http") ? path : subdlAddress("fastplayer.subdl.download", R.string.subdl_download_url) + path).build()).execute()) {
                if (download.code() == 429) {
                    return new OnlineSubtitleRequest(OnlineSubtitleRequest.Error.QUOTA);
                }
                ResponseBody body = download.body();
                if (!download.isSuccessful() || body == null) {
                    return new OnlineSubtitleRequest(OnlineSubtitleRequest.Error.UNAVAILABLE);
                }
                kotlin.Pair saved = saveSubtitleFile(this, "online", body.bytes());
                return saved != null ? new LocalSubtitleRequest((File) saved.getFirst()) : new OnlineSubtitleRequest(OnlineSubtitleRequest.Error.NOT_FOUND);
            }
        } catch (IOException e) {
            Log.w("FastPlayer", "Sous-titres en ligne", e);
            return new OnlineSubtitleRequest(OnlineSubtitleRequest.Error.NETWORK);
        } catch (Exception e) {
            Log.w("FastPlayer", "Sous-titres en ligne", e);
            return new OnlineSubtitleRequest(OnlineSubtitleRequest.Error.UNAVAILABLE);
        }
    }

    /**
     * Keeps a downloaded subtitle as cache/subs/name.srt|vtt|ass: the first subtitle of a zip, or
     * the text itself when it reads as WebVTT, ASS or SubRip. Pair(file, MIME type), or null.
     */
    public static kotlin.Pair saveSubtitleFile(Context context, String name, byte[] data) throws IOException {
        String extension = null;
        byte[] text = data;
        if (data.length > 1 && data[0] == 'P' && data[1] == 'K') {
            text = null;
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
                for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                    String entryName = entry.getName().toLowerCase(Locale.ROOT);
                    extension = entryName.endsWith(".srt") ? "srt" : entryName.endsWith(".vtt") ? "vtt"
                            : entryName.endsWith(".ass") || entryName.endsWith(".ssa") ? "ass" : null;
                    if (extension != null && !entry.isDirectory()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        for (int n = zip.read(buffer); n > 0; n = zip.read(buffer)) {
                            out.write(buffer, 0, n);
                        }
                        text = out.toByteArray();
                        break;
                    }
                }
            }
        } else {
            String content = new String(data, StandardCharsets.UTF_8).replace("\uFEFF", "").trim();
            extension = content.startsWith("WEBVTT") ? "vtt" : content.contains("[Script Info]") ? "ass" : content.contains("-->") ? "srt" : null;
        }
        if (text == null || extension == null) {
            return null;
        }
        File directory = new File(context.getCacheDir(), "subs");
        directory.mkdirs();
        File file = new File(directory, name + "." + extension);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text);
        }
        return new kotlin.Pair(file, extension.equals("vtt") ? "text/vtt" : extension.equals("ass") ? "text/x-ssa" : "application/x-subrip");
    }

    /** A subtitle file found online or from a link: becomes the entry the delay shifts, at 0 ms, and is loaded. */
    public void applySubtitleFile(File file, String language, String mimeType, String label) {
        String name = label != null ? label : "🌐 SubDL" + (language != null ? " (" + language + ")" : "");
        lastClickTime = 0L;
        pendingSubtitle = new RequestBuilder2(file, language, mimeType, name);
        playerPrefs().edit().putBoolean("pref_sub_off", false).apply();
        loadSubtitle(file, language, mimeType, name);
    }

    /**
     * Reloads the item playing with file as its subtitle track, at the same position, through a
     * data source that reads both the file and the stream.
     */
    public void loadSubtitle(File file, String language, String mimeType, String label) {
        subtitleOffset = lastClickTime;
        ExoPlayer exoPlayer = player;
        MediaItem current = exoPlayer != null ? exoPlayer.getCurrentMediaItem() : null;
        if (current == null) {
            return;
        }
        MediaItem.SubtitleConfiguration subtitle = new MediaItem.SubtitleConfiguration.Builder(Uri.fromFile(file)).setMimeType(mimeType)
                .setLanguage(language).setLabel(label).setSelectionFlags(C.SELECTION_FLAG_DEFAULT).build();
        MediaItem item = current.buildUpon().setSubtitleConfigurations(com.google.common.collect.ImmutableList.of(subtitle)).build();
        OkHttpDataSource.Factory http = new OkHttpDataSource.Factory(httpClient()).setUserAgent("VLC/3.0.18");
        MediaSource source = new DefaultMediaSourceFactory(this).setDataSourceFactory(new DefaultDataSource.Factory(this, http)).createMediaSource(item);
        long position = exoPlayer.isCurrentMediaItemLive() ? C.TIME_UNSET : exoPlayer.getCurrentPosition();
        TrackSelectionParameters.Builder parameters = exoPlayer.getTrackSelectionParameters().buildUpon()
                .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false).clearOverridesOfType(C.TRACK_TYPE_TEXT);
        if (language != null) {
            parameters.setPreferredTextLanguage(language);
        }
        exoPlayer.setTrackSelectionParameters(parameters.build());
        exoPlayer.setMediaSource(source, position);
        exoPlayer.prepare();
        applySubtitleStyle();
    }

    /** The delay that ContentLoadCoroutine applies (the Kotlin side reads it as syncOffset). */
    public long getSyncOffset() {
        return lastClickTime;
    }

    /** A copy of the subtitle file with every timestamp moved by offsetMs (TimestampFormatter). */
    public static File createSyncedSubtitleFile(File file, long offsetMs) throws IOException {
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        boolean ass = extension.equals("ass") || extension.equals("ssa");
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        TimestampFormatter formatter = new TimestampFormatter(offsetMs, ass);
        String shifted = (ass ? ASS_TIME : SRT_TIME).replace(text, match -> (CharSequence) formatter.invoke(match));
        File synced = new File(file.getParentFile(), "synced." + extension);
        Files.write(synced.toPath(), shifted.getBytes(StandardCharsets.UTF_8));
        return synced;
    }

    /** "+1,5 s", "-0,5 s", "0 s". */
    public static String formatSubtitleOffset(long offsetMs) {
        if (offsetMs == 0L) {
            return "0 s";
        }
        long abs = Math.abs(offsetMs);
        String value = abs % 1000L == 0L ? String.valueOf(abs / 1000L) : String.format(Locale.FRANCE, "%.1f", abs / 1000.0);
        return (offsetMs > 0L ? "+" : "-") + value + " s";
    }

    // ---- content of a category (MainActionContinuation kinds 4, 5, 9; ContentLoadCoroutine kind 0) ----

    /** Every stream of the type in the catalogue of the current playlist. */
    public List collectStreams(ContentType type) {
        return getCatalog().loadStreams(type, getCurrentPlaylistId());
    }

    /**
     * Shows the selected category's streams whose name holds query; the "cat_locked" category
     * shows the locked streams of its type, loading them all first.
     */
    public void showCategoryContent(String query) {
        CategoryItem category = selectedCategory;
        if (category == null) {
            return;
        }
        selectedContentType = category.getType();
        List source;
        if ("cat_locked".equals(category.getId())) {
            List all = (List) contentByType.get(category.getType());
            if (all == null) {
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                        new ContentLoadCoroutine(this, category.getType(), null, (byte) 0));
                return;
            }
            Collection locked = getLockedStreamIds();
            source = new ArrayList();
            for (Object stream : all) {
                if (locked.contains(((StreamItem) stream).getId())) {
                    source.add(stream);
                }
            }
        } else {
            source = (List) streamsByCategory.get(category.getId());
            if (source == null) {
                source = new ArrayList();
            }
        }
        String needle = normalizeForSearch(query);
        visibleItems.clear();
        for (Object stream : source) {
            if (needle.isEmpty() || normalizeForSearch(((StreamItem) stream).getName()).contains(needle)) {
                visibleItems.add((StreamItem) stream);
            }
        }
        refreshStreams();
    }

    /** Shows pendingItems in the list, scrolled to focus (or to position start). */
    public void showItems(int start, StreamItem focus) {
        visibleItems.clear();
        visibleItems.addAll(pendingItems);
        refreshStreams();
        int position = focus != null ? pendingItems.indexOf(focus) : start;
        if (liveChannelList != null && position >= 0 && position < pendingItems.size()) {
            liveChannelList.scrollToPosition(position);
        }
    }

    // ---- cinema preview ----

    public boolean isCinemaMode() {
        return "cinema".equals(getHomeStyle());
    }

    public boolean isCinemaPreviewEnabled() {
        return playerPrefs().getBoolean("pref_cinema_preview", true);
    }

    /** In cinema mode on the home screen, starts the muted preview of the last item after 1.5 s. */
    public void schedulePreview() {
        cancelPendingPreview(false);
        StreamItem item = lastItem;
        if (item == null || currentScreen != Screen.HOME || !isCinemaMode() || !isCinemaPreviewEnabled()) {
            return;
        }
        pendingPreview = new PlayerActionRunnable(this, item, (byte) 2);
        networkHandler.postDelayed(pendingPreview, 1500L);
    }

    /** Drops a preview not started yet; with release, also stops the one playing. */
    public void cancelPendingPreview(boolean release) {
        if (pendingPreview != null) {
            networkHandler.removeCallbacks(pendingPreview);
            pendingPreview = null;
        }
        if (release) {
            releasePlayer2();
        }
    }

    // ---- Cast ----

    /** The Cast framework, or null where Play services cannot give it. */
    public CastContext getCastContext() {
        if (castContext == null) {
            try {
                castContext = CastContext.getSharedInstance(this);
            } catch (Throwable e) {
                Log.w("FastPlayer", "Cast indisponible", e);
            }
        }
        return castContext;
    }

    /** Sends the stream playing to a Cast device once its session is up; the relay stops with it. */
    private final class CastSessionWatcher implements SessionManagerListener<CastSession> {
        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            castCurrentStream(session);
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            castCurrentStream(session);
        }

        @Override
        public void onSessionEnded(CastSession session, int error) {
            new Thread(() -> CastRelay.INSTANCE.stop(MainActivity.this), "cast-relay-stop").start();
        }

        @Override
        public void onSessionStarting(CastSession session) {
        }

        @Override
        public void onSessionStartFailed(CastSession session, int error) {
        }

        @Override
        public void onSessionEnding(CastSession session) {
        }

        @Override
        public void onSessionResuming(CastSession session, String sessionId) {
        }

        @Override
        public void onSessionResumeFailed(CastSession session, int error) {
        }

        @Override
        public void onSessionSuspended(CastSession session, int reason) {
        }
    }

    /** Loads the stream playing on the Cast device through the app's LAN relay (CastRelay), and pauses it here. */
    private void castCurrentStream(CastSession session) {
        StreamItem item = playingStream;
        RemoteMediaClient client = session.getRemoteMediaClient();
        if (item == null || client == null) {
            return;
        }
        new Thread(() -> {
            String url = item.getStreamUrl();
            try {
                String relayed = CastRelay.INSTANCE.start(this, url);
                if (relayed != null) {
                    url = relayed;
                }
            } catch (IOException e) {
                Log.w("CastRelay", "Relais non demarre, lien direct", e);
            }
            String target = url;
            runOnUiThread(() -> {
                boolean live = item.getType() == ContentType.LIVE;
                String path = item.getStreamUrl().toLowerCase(Locale.ROOT);
                int query = path.indexOf('?');
                if (query >= 0) {
                    path = path.substring(0, query);
                }
                com.google.android.gms.cast.MediaMetadata metadata = new com.google.android.gms.cast.MediaMetadata(
                        live ? com.google.android.gms.cast.MediaMetadata.MEDIA_TYPE_GENERIC : com.google.android.gms.cast.MediaMetadata.MEDIA_TYPE_MOVIE);
                metadata.putString(com.google.android.gms.cast.MediaMetadata.KEY_TITLE, item.getName());
                MediaInfo media = new MediaInfo.Builder(target).setContentUrl(target)
                        .setStreamType(live ? MediaInfo.STREAM_TYPE_LIVE : MediaInfo.STREAM_TYPE_BUFFERED)
                        .setContentType(path.endsWith(".m3u8") ? "application/x-mpegurl" : path.endsWith(".mp4") ? "video/mp4"
                                : path.endsWith(".mkv") ? "video/x-matroska" : "video/mp2t")
                        .setMetadata(metadata).build();
                client.load(new MediaLoadRequestData.Builder().setMediaInfo(media).setAutoplay(true).build());
                if (player != null) {
                    player.pause();
                }
            });
        }, "cast-load").start();
    }

    // ---- parental lock, appearance, settings and the service jobs ----

    /**
     * Every stream of a type of the current playlist (the catalogue, else the Xtream server), loaded
     * in the background and handed to onLoaded on the UI thread (the lock-channels picker).
     */
    public void loadItems(ContentType type, Function1 onLoaded) {
        new Thread(() -> {
            List streams = collectStreams(type);
            if (streams.isEmpty()) {
                streams = fetchStreams(type, null);
            }
            List loaded = streams;
            runOnUiThread(() -> onLoaded.invoke(loaded));
        }, "load-items").start();
    }

    /**
     * Whether the streams of a type are behind the parental PIN: its home button (live, movies,
     * series) is locked in pref_lock_buttons, a PIN is set and has not been entered yet.
     */
    public boolean isCategoryLocked(ContentType type) {
        if (hasEnteredPin || !hasParentalPin()) {
            return false;
        }
        Set<String> locked = uiPrefs().getStringSet("pref_lock_buttons", null);
        String key = type == ContentType.LIVE ? "live" : type == ContentType.MOVIE ? "movies" : "series";
        return locked != null && locked.contains(key);
    }

    // ===== Values the settings dialogs and their listeners share =====

    /** Text scales of the text-size dialog (pref_font_scale), applied in attachBaseContext. */
    public static final List FONT_SCALES = Arrays.asList(0.85f, 1.0f, 1.15f, 1.3f);
    /** Keys of the home buttons the parental PIN can lock (pref_lock_buttons), in the dialog's order. */
    public static final List<String> LOCK_BUTTONS = Arrays.asList("live", "movies", "series", "playlist", "color");
    /** Language codes of the language dialog; "" (the device's language) is not among them. */
    public static final List<String> SUPPORTED_LANGUAGES = Arrays.asList("fr", "en", "ar", "zh", "es", "pt", "de", "tr");

    /** Preference keys of the home clock: shown or not, and its position index (per profile). */
    public final String baseTitle = "pref_home_clock_show";
    public final String baseUrl = "pref_home_clock_pos";
    /** Preference key of the home Matches button (on unless turned off). */
    public final String matchesPrefKey = "pref_matches_button";

    /** Home tints: the stored values (pref_home_tint per profile) are the names shown. */
    public final List<String> tintIds = Arrays.asList("Aucune", "Bleu nuit", "Bleu pétrole", "Bordeaux", "Vert forêt", "Violet", "Anthracite", "Noir");
    public final List<String> tintKeys = tintIds;
    private static final int[] HOME_TINT_COLORS = {0, 0xFF0B1730, 0xFF0A2A33, 0xFF2E0A12, 0xFF0C2416, 0xFF1E0F33, 0xFF222428, 0xFF000000};
    /** Live panel colours, in the order of the live_color_* rows (pref_live_panel_color). */
    private static final int[] LIVE_PANEL_COLORS = {0xFF101418, 0xFF000000, 0xFF2B2B2B, 0xFF0B1A33, 0xFF3A0D17, 0xFF0E2A1A, 0xFF24103A, 0xFF2E1C10};
    /** Live panel alpha values, in the order of the live_alpha_* rows (pref_live_panel_alpha). */
    public final List<Integer> hiddenItems = Arrays.asList(235, 200, 160, 120, 80);
    public final List<Integer> pendingActionArgs = hiddenItems;
    /** Text sizes of the lists in percent (pref_list_pct_live / pref_list_pct_vod). */
    public final List<Integer> listTextSizePercents = Arrays.asList(80, 90, 100, 110, 125, 140);
    /** Fonts of the lists (pref_list_font); "app" follows the app's font. */
    public final List<String> reminderList = Arrays.asList("app", "standard", "light", "condensed", "serif", "casual", "mono");

    // ===== State =====

    /** The film/series and category adapters that redraw when colours or borders change. */
    public RecyclerView.Adapter adapter;
    public RecyclerView.Adapter vodScreenAdapter;
    /** Category lists built under the parental rules; dropped when those rules change. */
    public final ArrayList<CategoryItem> allCategoryItems = new ArrayList<>();
    public final HashMap<String, Object> categoryCache2 = new HashMap<>();
    /** The home photo as a drawable, and whether the home background is up to date. */
    public Drawable backdropDrawable;
    public boolean homeBackgroundApplied;
    /** The episode being played (retry button). */
    public EpisodeItem currentEpisode;
    /** League order of the matches (the leagues picked in the filter, pref_matches_leagues). */
    public List<String> shownLeagueIds = new ArrayList<>();
    /** Parental control state on the settings screen. */
    public TextView parentalStatusText;
    /** Licence key field of the licence screen (bound with that screen). */
    public EditText licenseKeyInput;
    /** Image picker of the home photo. */
    public ActivityResultLauncher<String[]> storeCache;

    private TextView homeClock;
    private final Handler clockHandler = new Handler(Looper.getMainLooper());
    private final Runnable clockTick = this::updateHomeClock;
    private Drawable homeDefaultBackground;
    private boolean homeDefaultCaptured;
    private boolean settingsUnlocked;
    private static boolean appUnlocked;
    private ArrayList<SportsMatch> matchesCache = new ArrayList<>();
    private TextView aboutLatestText;
    private String shareDownloadUrl;
    private final HashSet<RecyclerView> styledLists = new HashSet<>();

    private SharedPreferences uiPrefs() {
        return getSharedPreferences("FastPlayerPrefs", 0);
    }

    // ===== Start: views and screens =====

    private void bindServiceViews() {
        parentalStatusText = (TextView) findViewById(R.id.hint_text2);
        homeClock = (TextView) findViewById(R.id.home_clock);
        storeCache = registerForActivityResult(new ActivityResultContracts.OpenDocument(), new DialogActionHandler(this, (byte) 1));
        String leagues = uiPrefs().getString("pref_matches_leagues", "");
        shownLeagueIds = leagues == null || leagues.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(leagues.split("\n")));

        int[][] menuRows = {
                {R.id.btn_settings_back, 23}, {R.id.row_video_format, 11}, {R.id.row_live_format, 24}, {R.id.row_frame_rate, 28},
                {R.id.row_external_player, 18}, {R.id.row_reconnect, 15}, {R.id.row_overlay_delay, 14}, {R.id.row_resume_last, 13},
                {R.id.row_sort, 19}, {R.id.row_hide_categories, 20}, {R.id.row_clear_history, 25}, {R.id.row_clear_cache, 7},
                {R.id.row_playlists, 8}, {R.id.row_app_font, 21}, {R.id.row_font_scale, 9}, {R.id.row_clock, 22},
                {R.id.row_parental, 12}, {R.id.row_backup, 27}, {R.id.row_update, 26}, {R.id.row_share, 17}, {R.id.row_about, 16}};
        for (int[] row : menuRows) {
            View view = findViewById(row[0]);
            if (view != null) {
                view.setOnClickListener(new MainMenuClickListener(this, (byte) row[1]));
            }
        }
        int[][] actionRows = {
                {R.id.row_decoder, 1}, {R.id.row_multiview, 0}, {R.id.row_appearance, 3}, {R.id.row_language, 2},
                {R.id.row_matches_filter, 13}, {R.id.row_link_devices, 23}, {R.id.row_report, 12}, {R.id.row_quit, 4}};
        for (int[] row : actionRows) {
            View view = findViewById(row[0]);
            if (view != null) {
                view.setOnClickListener(new ActionClickListener3(this, (byte) row[1]));
            }
        }
        View shareLink = findViewById(R.id.row_share_link);
        if (shareLink != null) {
            shareLink.setOnClickListener(v -> shareDownloadLink());
        }
        // The home buttons the parental PIN can lock (LOCK_BUTTONS) ask it first when locked.
        lockableButton("live", R.id.btn_home_live, new MainMenuClickListener(this, (byte) 0));
        lockableButton("movies", R.id.btn_home_movies, new MainMenuClickListener(this, (byte) 1));
        lockableButton("series", R.id.btn_home_series, new MainMenuClickListener(this, (byte) 2));
        lockableButton("playlist", R.id.btn_home_playlists, new ActionClickListener2(this, (byte) 9));
        applyButtonColorTheme();
        applyAppFont(findViewById(R.id.root_layout));
    }

    private void lockableButton(String key, int id, View.OnClickListener open) {
        View button = findViewById(id);
        if (button == null) {
            return;
        }
        button.setOnClickListener(v -> {
            Set<String> locked = uiPrefs().getStringSet("pref_lock_buttons", null);
            if (locked != null && locked.contains(key) && hasParentalPin()) {
                checkParentalPin(getString(R.string.parental_lock_enter_current), () -> {
                    open.onClick(v);
                    return Unit.INSTANCE;
                });
            } else {
                open.onClick(v);
            }
        });
    }

    private void onServiceScreenShown(Screen screen) {
        if (screen != Screen.SETTINGS) {
            settingsUnlocked = false;
        }
        switch (screen) {
            case HOME:
                applyHomeBackground(screen);
                View matches = findViewById(R.id.btn_home_matches);
                if (matches != null) {
                    matches.setVisibility(uiPrefs().getBoolean(matchesPrefKey, true) ? View.VISIBLE : View.GONE);
                }
                if (!appUnlocked && uiPrefs().getBoolean("pref_lock_app", false) && hasParentalPin()) {
                    showAppLockPrompt();
                }
                break;
            case SETTINGS:
                if (!settingsUnlocked && uiPrefs().getBoolean("pref_lock_settings", false) && hasParentalPin()) {
                    // The settings open only with the PIN.
                    showScreen(Screen.HOME);
                    checkParentalPin(getString(R.string.parental_lock_enter_current), () -> {
                        settingsUnlocked = true;
                        showScreen(Screen.SETTINGS);
                        return Unit.INSTANCE;
                    });
                    return;
                }
                refreshServiceLabels();
                refreshSettingsLabels();
                View first = findViewById(R.id.row_video_format);
                if (first != null) {
                    first.requestFocus();
                }
                break;
            case LIVE:
                applyPanelBackground();
                break;
            case CATEGORIES:
                applyCategoriesBackground();
                break;
            default:
                break;
        }
        if (screen == Screen.LIVE || screen == Screen.CATEGORIES || screen == Screen.STREAMS) {
            styleLists(findViewById(screen == Screen.LIVE ? R.id.screen_live : screen == Screen.CATEGORIES ? R.id.screen_categories : R.id.screen_streams), screen);
        }
        updateHomeClock();
    }

    /** The values of the settings rows this part owns. */
    private void refreshServiceLabels() {
        SharedPreferences prefs = uiPrefs();
        if (parentalStatusText != null) {
            parentalStatusText.setText(hasParentalPin() ? R.string.status_enabled : R.string.status_disabled_m);
        }
        TextView clock = (TextView) findViewById(R.id.tv_clock_value);
        if (clock != null) {
            clock.setText(prefs.getBoolean("pref_clock12", false) ? "12 h" : "24 h");
        }
        TextView resume = (TextView) findViewById(R.id.tv_resume_last_value);
        if (resume != null) {
            resume.setText(prefs.getBoolean("pref_resume_last_channel", false) ? R.string.status_enabled : R.string.status_disabled_m);
        }
    }

    // ===== Parental lock =====

    public Set<String> getLockedCategories() {
        Set<String> set = uiPrefs().getStringSet("pref_parental_locked_cats|".concat(getProfileKey()), null);
        return set != null ? new HashSet<>(set) : new HashSet<>();
    }

    public Set<String> getLockedStreamIds() {
        Set<String> set = uiPrefs().getStringSet("pref_parental_locked_streams|".concat(getProfileKey()), null);
        return set != null ? new HashSet<>(set) : new HashSet<>();
    }

    /** Asks a new 4-digit PIN twice and hands it to onPin (ResultHandler kind 0 or 3). */
    public void showNewPinDialog(Function1 onPin) {
        EditText pin = pinField("Nouveau code PIN (4 chiffres)");
        EditText confirm = pinField("Confirmez le code PIN");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (20 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad / 2, pad, 0);
        layout.addView(pin);
        layout.addView(confirm);
        AlertDialog dialog = new AlertDialogBuilder(this).setTitle(getString(R.string.parental_lock_dialog_title)).setView(layout)
                .setPositiveButton("OK", null).setNegativeButton(getString(R.string.btn_cancel), null).create();
        dialog.setOnShowListener(d -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            String code = pin.getText().toString().trim();
            if (code.length() != 4) {
                Toast.makeText(this, "Le code PIN doit avoir 4 chiffres", 0).show();
            } else if (!code.equals(confirm.getText().toString().trim())) {
                Toast.makeText(this, "Les deux codes ne sont pas identiques", 0).show();
            } else {
                dialog.dismiss();
                onPin.invoke(code);
            }
        }));
        dialog.show();
        pin.requestFocus();
    }

    /** Asks the parental PIN and runs onSuccess when it is right (DialogInputAction kind 0). */
    public AlertDialog checkParentalPin(String title, Function0 onSuccess) {
        return pinPrompt(title, onSuccess, getString(R.string.btn_cancel), null);
    }

    private AlertDialog pinPrompt(String title, Function0 onSuccess, String cancelLabel, DialogInterface.OnClickListener onCancel) {
        EditText input = pinField("Code PIN");
        FrameLayout frame = new FrameLayout(this);
        int pad = (int) (20 * getResources().getDisplayMetrics().density);
        frame.setPadding(pad, pad / 2, pad, 0);
        frame.addView(input);
        String pin = uiPrefs().getString("pref_parental_pin", "");
        PinDialogListener submit = new PinDialogListener(new DialogInputAction(input, pin != null ? pin : "", onSuccess, this));
        input.setOnEditorActionListener(new SearchActionListener(submit));
        AlertDialog dialog = new AlertDialogBuilder(this).setTitle(title).setView(frame)
                .setPositiveButton("OK", submit).setNegativeButton(cancelLabel, onCancel).create();
        submit.dialog = dialog;
        dialog.setOnShowListener(new DialogShowListener(this, input, (byte) 0));
        dialog.show();
        return dialog;
    }

    private EditText pinField(String hint) {
        EditText field = new EditText(this);
        field.setHint(hint);
        field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        field.setSingleLine(true);
        field.setImeOptions(EditorInfo.IME_ACTION_DONE);
        return field;
    }

    /** The app lock (pref_lock_app): the PIN is asked once per start, "Quitter" closes the app. */
    private void showAppLockPrompt() {
        AlertDialog dialog = pinPrompt(getString(R.string.parental_lock_enter_current), () -> {
            appUnlocked = true;
            return Unit.INSTANCE;
        }, "Quitter", (d, which) -> finishAffinity());
        dialog.setCancelable(false);
        dialog.setOnDismissListener(d -> {
            if (!appUnlocked && !isFinishing()) {
                showAppLockPrompt();
            }
        });
    }

    // ===== Appearance: home style, colours, photo, panels, lists =====

    public String getHomeStyle() {
        String style = uiPrefs().getString("pref_home_style", "classic");
        return style != null ? style : "classic";
    }

    public void showAppearanceDialog() {
        SharedPreferences prefs = uiPrefs();
        boolean borders = ThemeColors.isDarkTheme(this);
        String[] styles = {"canal", "cinema", "classic", "modern", "panorama", "studio", "vitrine"};
        int[] styleNames = {R.string.home_style_canal, R.string.home_style_cinema, R.string.home_style_classic, R.string.home_style_modern,
                R.string.home_style_panorama, R.string.home_style_studio, R.string.home_style_vitrine};
        int style = Arrays.asList(styles).indexOf(getHomeStyle());
        String[] rows = {
                "🏠 " + getString(R.string.settings_home_style) + (style >= 0 ? " : " + getString(styleNames[style]) : ""),
                "🎨 Couleur de l'accueil",
                "🔘 Couleur des boutons",
                "🖼 " + getString(R.string.home_photo_title),
                "📺 " + getString(R.string.live_color_title),
                "🌫 " + getString(R.string.live_alpha_title),
                (borders ? "✓ " : "") + "▭ Bordures des listes",
                (prefs.getBoolean(matchesPrefKey, true) ? "✓ " : "") + "⚽ Bouton " + getString(R.string.matches_button),
                "📋 Listes",
                (isCinemaPreviewEnabled() ? "✓ " : "") + "🎬 Aperçu vidéo (accueil Cinéma)"};
        MainActivity.showChoiceDialog(this, "Apparence", rows, null, new SettingsDialogClickListener(this, borders, (byte) 0), 12);
    }

    /** The colour of the home tint (pref_home_tint per profile), 0 for none. */
    public int getHomeTintColor() {
        int index = tintKeys.indexOf(uiPrefs().getString(scopedPrefKey("pref_home_tint"), "none"));
        return index >= 0 ? HOME_TINT_COLORS[index] : 0;
    }

    public File getHomePhotoFile() {
        return new File(getFilesDir(), "home_photo.jpg");
    }

    /** The home's background: the home photo (under the tint), else the tint, else the layout's own. */
    public void applyHomeBackground(Screen screen) {
        View home = findViewById(R.id.screen_home);
        if (home == null) {
            return;
        }
        if (!homeDefaultCaptured) {
            homeDefaultBackground = home.getBackground();
            homeDefaultCaptured = true;
        }
        if (homeBackgroundApplied) {
            return;
        }
        File photo = getHomePhotoFile();
        if (backdropDrawable == null && photo.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(photo.getPath());
            if (bitmap != null) {
                backdropDrawable = new BitmapDrawable(getResources(), bitmap);
            }
        }
        int tint = getHomeTintColor();
        Drawable background;
        if (backdropDrawable != null) {
            background = tint != 0 ? new LayerDrawable(new Drawable[]{backdropDrawable, new ColorDrawable(ColorUtils.setAlphaComponent(tint, 0x99))}) : backdropDrawable;
        } else {
            background = tint != 0 ? new ColorDrawable(tint) : homeDefaultBackground;
        }
        home.setBackground(background);
        homeBackgroundApplied = true;
    }

    public void applyHomeTint(Screen screen) {
        homeBackgroundApplied = false;
        applyHomeBackground(screen);
    }

    public int getLivePanelColor() {
        return uiPrefs().getInt(scopedPrefKey("pref_live_panel_color"), 0);
    }

    public int getLivePanelAlpha() {
        return uiPrefs().getInt(scopedPrefKey("pref_live_panel_alpha"), 200);
    }

    /** The live screen's panel in its colour and transparency. */
    public void applyPanelBackground() {
        View panel = findViewById(R.id.screen_live);
        if (panel != null) {
            int index = getLivePanelColor();
            int color = LIVE_PANEL_COLORS[index >= 0 && index < LIVE_PANEL_COLORS.length ? index : 0];
            panel.setBackgroundColor(ColorUtils.setAlphaComponent(color, getLivePanelAlpha()));
        }
    }

    /** The categories screen with the panel's transparency. */
    public void applyCategoriesBackground() {
        View categories = findViewById(R.id.screen_categories);
        if (categories != null) {
            categories.setBackgroundColor(ColorUtils.setAlphaComponent(LIVE_PANEL_COLORS[0], getLivePanelAlpha()));
        }
    }

    /** Button colour keys (pref_btn_color, pref_list_color) and their names, in the same order. */
    public ArrayList<String> getSortOptions() {
        return new ArrayList<>(Arrays.asList(ThemeColors.BUTTON_KEYS));
    }

    public ArrayList<String> getSubtitleOptions() {
        return new ArrayList<>(Arrays.asList("Bleu (par défaut)", "Bleu roi", "Rouge", "Vert", "Orange", "Violet", "Turquoise", "Rose"));
    }

    /** The lists' highlight colour: pref_list_color, "auto" following the buttons; null for the default. */
    public Integer resolveButtonColor() {
        String key = uiPrefs().getString(scopedPrefKey("pref_list_color"), "auto");
        if (key == null || key.equals("auto")) {
            key = ThemeColors.buttonKey(this);
        }
        return key.equals("default") ? null : Integer.valueOf(ThemeColors.buttonColor(key));
    }

    /** Gives the buttons of the screens the buttons colour and redraws the lists. */
    public void applyButtonColorTheme() {
        tintButtons(findViewById(R.id.root_layout), ColorStateList.valueOf(ThemeColors.accentColor(this)));
        // The home buttons: the focused one grows, gets a border in the buttons colour and full alpha.
        int[] homeButtons = {R.id.btn_home_live, R.id.btn_home_movies, R.id.btn_home_series, R.id.btn_home_settings,
                R.id.btn_home_continue, R.id.btn_home_last, R.id.btn_home_replay, R.id.btn_home_account,
                R.id.btn_home_playlists, R.id.btn_home_matches, R.id.btn_home_quit, R.id.btn_home_search};
        for (int i = 0; i < homeButtons.length; i++) {
            Button b = findViewById(homeButtons[i]);
            if (b != null) {
                View.OnFocusChangeListener scale = new FocusScaleListener(this, (byte) (i < 4 ? 5 : 1));
                View.OnFocusChangeListener style = new FocusStyleListener(b, ThemeColors.getFocusColor(this), getResources().getDisplayMetrics().density, ThemeColors.accentColor(this));
                View.OnFocusChangeListener alpha = new FocusHighlighter();
                b.setOnFocusChangeListener((v, hasFocus) -> {
                    scale.onFocusChange(v, hasFocus);
                    style.onFocusChange(v, hasFocus);
                    alpha.onFocusChange(v, hasFocus);
                });
                b.setBackgroundTintList(null);
                b.getOnFocusChangeListener().onFocusChange(b, b.hasFocus());
            }
        }
        MediaRouteChooserAdapter.highlightColor = resolveButtonColor();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (liveCategoryAdapter != null) {
            liveCategoryAdapter.notifyDataSetChanged();
        }
        if (vodScreenAdapter != null) {
            vodScreenAdapter.notifyDataSetChanged();
        }
    }

    public void styleCinemaViews() {
        tintButtons(cinemaOverlay, ColorStateList.valueOf(ThemeColors.accentColor(this)));
    }

    private static void tintButtons(View view, ColorStateList tint) {
        if (view instanceof Button) {
            ViewCompat.setBackgroundTintList(view, tint);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                tintButtons(group.getChildAt(i), tint);
            }
        }
    }

    /** Text size of the lists (pref_list_pct_live / pref_list_pct_vod), from listTextSizePercents. */
    public void showTextSizeDialog(String prefKey, String title) {
        SharedPreferences prefs = uiPrefs();
        int current = prefs.getInt(prefKey, 100);
        String[] rows = new String[listTextSizePercents.size()];
        for (int i = 0; i < rows.length; i++) {
            int pct = listTextSizePercents.get(i);
            rows[i] = (pct == current ? "✓ " : "") + pct + " %" + (pct == 100 ? " (normal)" : "");
        }
        MainActivity.showChoiceDialog(this, title, rows, null, (Function2) (d, which) -> {
            ((DialogInterface) d).dismiss();
            int pct = listTextSizePercents.get((Integer) which);
            if (pct != current) {
                prefs.edit().putInt(prefKey, pct).apply();
                recreate();
            }
            return Unit.INSTANCE;
        }, 12);
    }

    /**
     * Applies the lists' font and text size to the rows of the lists of a screen as they appear, and
     * keeps the film/series and category adapters that redraw on appearance changes.
     */
    private void styleLists(View container, Screen screen) {
        boolean vod = screen == Screen.STREAMS;
        if (container instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) container;
            if (screen == Screen.STREAMS && list.getAdapter() != null) {
                adapter = list.getAdapter();
            } else if (screen == Screen.CATEGORIES && list.getAdapter() != null) {
                vodScreenAdapter = list.getAdapter();
            }
            if (styledLists.add(list)) {
                list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                    @Override
                    public void onChildViewAttachedToWindow(View view) {
                        styleListRow(view, vod);
                    }

                    @Override
                    public void onChildViewDetachedFromWindow(View view) {
                    }
                });
            }
        } else if (container instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) container;
            for (int i = 0; i < group.getChildCount(); i++) {
                styleLists(group.getChildAt(i), screen);
            }
        }
    }

    private void styleListRow(View view, boolean vod) {
        SharedPreferences prefs = uiPrefs();
        String font = prefs.getString("pref_list_font", "app");
        Typeface typeface = typefaceOf(font == null || font.equals("app") ? getAppFont() : font);
        float pct = prefs.getInt(vod ? "pref_list_pct_vod" : "pref_list_pct_live", 100) / 100f;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            Object base = text.getTag(R.id.tag_list_text_size);
            if (!(base instanceof Float)) {
                base = text.getTextSize();
                text.setTag(R.id.tag_list_text_size, base);
            }
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) base * pct);
            if (typeface != null) {
                text.setTypeface(Typeface.create(typeface, text.getTypeface() != null ? text.getTypeface().getStyle() : Typeface.NORMAL));
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                styleListRow(group.getChildAt(i), vod);
            }
        }
    }

    // ===== Fonts and language =====

    public String getAppFont() {
        String font = uiPrefs().getString("pref_app_font", "standard");
        return font != null ? font : "standard";
    }

    public String getFontLabel(String key) {
        switch (key) {
            case "light":
                return "Fine";
            case "condensed":
                return "Condensée";
            case "serif":
                return "Avec empattements";
            case "casual":
                return "Manuscrite";
            case "mono":
                return "Chasse fixe";
            default:
                return "Standard";
        }
    }

    /** Name of a list font (reminderList); "app" is the app's font. */
    public String describeSource(String key) {
        return key.equals("app") ? "Comme l'application (" + getFontLabel(getAppFont()) + ")" : getFontLabel(key);
    }

    /** The typeface of a font key, null for the standard one. */
    private static Typeface typefaceOf(String key) {
        switch (key) {
            case "light":
                return Typeface.create("sans-serif-light", Typeface.NORMAL);
            case "condensed":
                return Typeface.create("sans-serif-condensed", Typeface.NORMAL);
            case "serif":
                return Typeface.SERIF;
            case "casual":
                return Typeface.create("casual", Typeface.NORMAL);
            case "mono":
                return Typeface.MONOSPACE;
            default:
                return null;
        }
    }

    /** The app font (pref_app_font) on every text of the views, keeping bold and italic. */
    private void applyAppFont(View view) {
        Typeface typeface = typefaceOf(getAppFont());
        if (typeface != null && view != null) {
            setTypefaceTree(view, typeface);
        }
    }

    private static void setTypefaceTree(View view, Typeface typeface) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            text.setTypeface(Typeface.create(typeface, text.getTypeface() != null ? text.getTypeface().getStyle() : Typeface.NORMAL));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setTypefaceTree(group.getChildAt(i), typeface);
            }
        }
    }

    public void showFontScaleDialog() {
        float current = uiPrefs().getFloat("pref_font_scale", 1.0f);
        String[] names = {"Petit", "Normal", "Grand", "Très grand"};
        String[] rows = new String[FONT_SCALES.size()];
        for (int i = 0; i < rows.length; i++) {
            float scale = ((Number) FONT_SCALES.get(i)).floatValue();
            rows[i] = (scale == current ? "✓ " : "") + names[i] + " (" + Math.round(scale * 100) + " %)";
        }
        MainActivity.showChoiceDialog(this, "Taille du texte", rows, null, (Function2) (d, which) -> {
            ((DialogInterface) d).dismiss();
            float scale = ((Number) FONT_SCALES.get((Integer) which)).floatValue();
            if (scale != current) {
                new MainActivityActionHandler(this, (byte) 27).invoke(scale);
            }
            return Unit.INSTANCE;
        }, 12);
    }

    // ===== Clock =====

    /** Position of the home clock: 0 default (top right), then top left, centre, right, bottom left, right. */
    public int getStoredCount() {
        return uiPrefs().getInt(scopedPrefKey(baseUrl), 0);
    }

    /** Shows the home clock on the home screen where it is placed, and ticks it every minute. */
    public void updateHomeClock() {
        clockHandler.removeCallbacks(clockTick);
        TextView clock = homeClock;
        if (clock == null || isFinishing() || isDestroyed()) {
            return;
        }
        SharedPreferences prefs = uiPrefs();
        boolean show = prefs.getBoolean(baseTitle, true) && currentScreen == Screen.HOME;
        clock.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) {
            return;
        }
        int[] gravities = {Gravity.TOP | Gravity.END, Gravity.TOP | Gravity.START, Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                Gravity.TOP | Gravity.END, Gravity.BOTTOM | Gravity.START, Gravity.BOTTOM | Gravity.END};
        int position = getStoredCount();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) clock.getLayoutParams();
        params.gravity = gravities[position >= 0 && position < gravities.length ? position : 0];
        clock.setLayoutParams(params);
        boolean twelve = prefs.getBoolean("pref_clock12", false);
        clock.setText(new SimpleDateFormat(twelve ? "hh:mm a" : "HH:mm", Locale.getDefault()).format(new Date()));
        long now = System.currentTimeMillis();
        clockHandler.postDelayed(clockTick, 60000L - now % 60000L + 50L);
    }

    /** Whether streams open in another app (pref_use_external_player). */
    public boolean usesExternalPlayer() {
        return uiPrefs().getBoolean("pref_use_external_player", false);
    }

    // ===== Sports matches =====

    public boolean isLowRamDevice() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }

    /** Turns the home Matches button on or off (pref matchesPrefKey, read when the home is shown). */
    public static void setMatchesEnabled(MainActivity activity, boolean enabled) {
        activity.uiPrefs().edit().putBoolean(activity.matchesPrefKey, enabled).apply();
        Toast.makeText(activity, enabled ? "Bouton Matchs affiché" : "Bouton Matchs masqué", 0).show();
    }

    /** The catalogue key of the current playlist. */
    public String getCurrentPlaylistId() {
        String id = getActivePlaylistId();
        return id != null ? getPlaylistKey(id) : "";
    }

    /** Whether the current playlist's items of this type are in the catalogue. */
    public boolean isContentLoaded(ContentType type) {
        return getCatalog().findEntry(type, getCurrentPlaylistId()) != null;
    }

    /** Loads today's matches (matches.php of the backend) and lists them. */
    public void fetchMatches() {
        Toast.makeText(this, "Chargement des matchs…", 0).show();
        new Thread(() -> {
            ArrayList<SportsMatch> matches = null;
            try {
                Request request = new Request.Builder().url(ServerConfig.baseUrl() + "/fastplayer_license/matches.php").header("User-Agent", "VLC/3.0.18").build();
                try (Response response = executeRequest(request)) {
                    ResponseBody body = response.body();
                    if (response.isSuccessful() && body != null) {
                        matches = parseMatches(body.string());
                    }
                }
            } catch (Exception e) {
                Log.w("FastPlayer", "Matchs indisponibles", e);
            }
            ArrayList<SportsMatch> result = matches;
            runOnUiThread(() -> showMatches(result));
        }, "matches").start();
    }

    /** The feed: an array of matches, or {matches: [...]}. */
    private static ArrayList<SportsMatch> parseMatches(String text) throws JSONException {
        String trimmed = text.trim();
        JSONArray array = trimmed.startsWith("[") ? new JSONArray(trimmed) : new JSONObject(trimmed).optJSONArray("matches");
        ArrayList<SportsMatch> matches = new ArrayList<>();
        HashSet<Object> titles = new HashSet<>();
        ItemPropertyFunction titleOf = new ItemPropertyFunction((byte) 5);
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null) {
                continue;
            }
            String league = o.optString("leagueCode", "");
            SportsMatch match = new SportsMatch(o.optString("title", ""), o.optString("url", ""), o.optString("logo", ""), league,
                    o.optString("countryName", ""), o.optString("homeTeam", ""), o.optString("awayTeam", ""), o.optString("channel", ""),
                    o.optString("keywords", ""), o.optString("category", league));
            if (titles.add(titleOf.invoke(match))) {
                matches.add(match);
            }
        }
        return matches;
    }

    private void showMatches(ArrayList<SportsMatch> matches) {
        if (isFinishing()) {
            return;
        }
        if (matches == null) {
            Toast.makeText(this, "Matchs indisponibles pour le moment", 1).show();
            return;
        }
        matchesCache = matches;
        ArrayList<SportsMatch> shown = new ArrayList<>();
        for (SportsMatch match : matches) {
            if (shownLeagueIds.isEmpty() || shownLeagueIds.contains(match.categoryId)) {
                shown.add(match);
            }
        }
        // Leagues in the order picked in the filter (ResultHandler kind 2).
        ResultHandler order = new ResultHandler(this, (byte) 2);
        Collections.sort(shown, (a, b) -> Integer.compare((Integer) order.invoke(a), (Integer) order.invoke(b)));
        if (shown.isEmpty()) {
            Toast.makeText(this, "Aucun match aujourd'hui", 1).show();
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        AlertDialog dialog = new AlertDialogBuilder(this).setTitle("⚽ " + getString(R.string.matches_button)).setView(scroll)
                .setNegativeButton(getString(R.string.share_link_close), null)
                .setNeutralButton("Ligues…", (d, w) -> showSportsFilterDialog()).create();
        for (SportsMatch match : shown) {
            TextView row = new TextView(this);
            String teams = match.homeTeam.isEmpty() ? "" : "\n" + match.homeTeam + " – " + match.awayTeam;
            row.setText(match.title + teams + "\n" + match.categoryId + (match.channel.isEmpty() ? "" : "  ·  📺 " + match.channel));
            row.setTextColor(Color.WHITE);
            row.setTextSize(15f);
            int pad = (int) (12 * density);
            row.setPadding(pad * 2, pad, pad * 2, pad);
            row.setFocusable(true);
            row.setClickable(true);
            row.setBackgroundResource(R.drawable.bg_settings_row);
            row.setOnClickListener(new ClickHandler(this, match, dialog, (byte) 3));
            list.addView(row);
        }
        dialog.show();
    }

    /** Which leagues the matches list shows, in the picked order (pref_matches_leagues). */
    public void showSportsFilterDialog() {
        ArrayList<String> leagues = new ArrayList<>(shownLeagueIds);
        for (SportsMatch match : matchesCache) {
            if (!match.categoryId.isEmpty() && !leagues.contains(match.categoryId)) {
                leagues.add(match.categoryId);
            }
        }
        if (leagues.isEmpty()) {
            // The leagues come with the matches.
            fetchMatches();
            return;
        }
        boolean[] checked = new boolean[leagues.size()];
        for (int i = 0; i < checked.length; i++) {
            checked[i] = shownLeagueIds.contains(leagues.get(i));
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(this).setTitle("Ligues affichées");
        builder.params.items = leagues.toArray(new String[0]);
        builder.params.checkedItems = checked;
        builder.params.isMultiChoice = true;
        builder.params.multiChoiceListener = new MultiChoiceListener(checked);
        builder.setPositiveButton(getString(R.string.btn_save), (d, w) -> {
            ArrayList<String> picked = new ArrayList<>();
            for (int i = 0; i < checked.length; i++) {
                if (checked[i]) {
                    picked.add(leagues.get(i));
                }
            }
            shownLeagueIds = picked;
            uiPrefs().edit().putString("pref_matches_leagues", TextUtils.join("\n", picked)).apply();
            Toast.makeText(this, getString(R.string.hide_cats_saved_toast), 0).show();
        });
        builder.setNegativeButton(getString(R.string.btn_cancel), null);
        focusDialogButton(builder.create());
    }

    // ===== Share, links, update =====

    /** A QR code of text, size pixels square (white border included, drawn by zxing), or null when too long. */
    public static Bitmap createQrCode(int size, String text) {
        BitMatrix modules;
        try {
            modules = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        } catch (WriterException e) {
            return null;
        }
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = modules.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }

    public void openLink(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Toast.makeText(this, url, 1).show();
        }
    }

    /** Sends the app's download address to another app (ActionRunnable kinds 12 and 14). */
    private void shareDownloadLink() {
        new Thread(() -> {
            String link = null;
            try {
                link = StringsKt.removeSuffix(LicenseConfig.getServerUrl(), "/fastplayer_license").concat("/dl");
            } catch (Exception e) {
                Log.w("FastPlayer", "Lien de partage indisponible", e);
            }
            shareDownloadUrl = link;
            runOnUiThread(new ActionRunnable(link, this, this, (byte) 12));
        }, "share-link").start();
    }

    /** The download address is ready: send it as text, or as its QR code image. */
    public void onShareLinkReady() {
        String link = shareDownloadUrl;
        MainActivity.showChoiceDialog(this, getString(R.string.share_dialog_title), new String[]{"🔗 " + link, "🖼 Code QR"}, null, (Function2) (d, which) -> {
            ((DialogInterface) d).dismiss();
            if ((Integer) which == 0) {
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link);
                try {
                    startActivity(Intent.createChooser(send, getString(R.string.share_link_share)));
                } catch (Exception e) {
                    Toast.makeText(this, link, 1).show();
                }
            } else {
                new Thread(() -> {
                    File file = null;
                    Bitmap qr = createQrCode(500, link);
                    if (qr != null) {
                        File dir = new File(getCacheDir(), "share");
                        dir.mkdirs();
                        File png = new File(dir, "fastplayer_qr.png");
                        try (FileOutputStream out = new FileOutputStream(png)) {
                            if (qr.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                                file = png;
                            }
                        } catch (IOException e) {
                            Log.w("FastPlayer", "Code QR non enregistré", e);
                        }
                    }
                    runOnUiThread(new ActionRunnable(file, this, this, (byte) 14));
                }, "share-qr").start();
            }
            return Unit.INSTANCE;
        }, 12);
    }

    /** Runs a request with the app's HTTP client (the caller closes the response). */
    public Response executeRequest(Request request) throws IOException {
        return httpClient().newCall(request).execute();
    }

    /** The result of a manual update check: 0 up to date, 1 and 2 could not check (HomeLoadTask kinds 0 to 2). */
    public void setCachedStatus(String key, int status) {
        if (key.equals("updates")) {
            new HomeLoadTask(this, null, (byte) status).execute();
        }
    }

    /** A newer release exists: offers it (MainActivityCoroutine kind 0, then ActivityAction kind 15). */
    public void persistReleaseDownload(String versionName, String sizeMo, String url) {
        String size = sizeMo.isEmpty() ? "" : "Taille : " + sizeMo + " Mo";
        new MainActivityCoroutine(this, versionName, size, url, null).execute();
    }

    // ===== Studio home dates =====

    /** The playlist cache file behind the catalogue dates of the studio home. */
    public File getCacheFile(ContentType type) {
        return new File(getFilesDir(), "cache_" + getActivePlaylistId() + ".json");
    }

    public void updateCatalogDate(String today) {
        new MainActivityBackgroundJob(this, today, (byte) 12).execute();
    }

    public void applyCatalogTimestamps(List items, List timestamps) {
        new MainActionContinuation(items, this, new ArrayList(timestamps), (byte) 11).execute();
    }

    // ===== About, quit, source settings =====

    /**
     * The About dialog: version, year, the app's page. With checkLatest the server's latest version
     * is looked up and shown when it arrives (ResultHandler kind 5, MainThreadTask kind 2).
     */
    public void showAboutDialog(boolean checkLatest, String latestVersion) {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (24 * density);
        layout.setPadding(pad, pad / 2, pad, 0);
        TextView name = new TextView(this);
        name.setText("FastPlayer TV");
        name.setTextSize(20f);
        name.setTypeface(name.getTypeface(), Typeface.BOLD);
        name.setTextColor(Color.WHITE);
        layout.addView(name);
        TextView version = new TextView(this);
        version.setText("Version 4.94 (305)");
        version.setTextColor(Color.LTGRAY);
        layout.addView(version);
        aboutLatestText = new TextView(this);
        aboutLatestText.setTextColor(Color.LTGRAY);
        layout.addView(aboutLatestText);
        if (latestVersion != null) {
            showLatestVersion(latestVersion);
        }
        TextView year = new TextView(this);
        year.setTextColor(Color.GRAY);
        layout.addView(year);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getDefault(), CoroutineStart.DEFAULT, (scope, continuation) -> new CodeSaver(this, year).loadYear((Continuation) continuation));
        AlertDialog dialog = new AlertDialogBuilder(this).setTitle(getString(R.string.app_name)).setView(layout)
                .setPositiveButton(getString(R.string.share_link_close), null)
                .setNeutralButton("🌐 Notre page", (d, w) -> new DialogActionHandler(this, (byte) 7).invoke(d, 0)).create();
        dialog.setOnDismissListener(d -> aboutLatestText = null);
        dialog.show();
        if (checkLatest) {
            ResultHandler onVersion = new ResultHandler(this, (byte) 5);
            new Thread(() -> {
                try (Response response = executeRequest(new Request.Builder().url(ServerConfig.baseUrl() + "/fastplayer_license/version.php").header("User-Agent", "VLC/3.0.18").build())) {
                    ResponseBody body = response.body();
                    if (response.isSuccessful() && body != null) {
                        String latest = new JSONObject(body.string()).optString("versionName", "");
                        if (!latest.isEmpty()) {
                            onVersion.invoke(latest);
                        }
                    }
                } catch (Exception e) {
                    Log.w("FastPlayer", "Version du serveur indisponible", e);
                }
            }, "about-version").start();
        }
    }

    /** The server's latest version in the open About dialog. */
    public void showLatestVersion(String latest) {
        if (aboutLatestText != null) {
            aboutLatestText.setText("4.94".equals(latest) ? "Vous avez la dernière version" : "Dernière version disponible : " + latest);
        }
    }

    public void showQuitDialog() {
        AlertDialog dialog = new AlertDialogBuilder(this).setTitle("Quitter FastPlayer ?")
                .setPositiveButton("Quitter", (d, w) -> {
                    uiPrefs().edit().putBoolean("pref_quit_by_user", true).apply();
                    releasePlayer();
                    finishAffinity();
                })
                .setNegativeButton(getString(R.string.btn_cancel), null).create();
        focusDialogButton(dialog);
    }

    /** The settings of the current source: its playlist form (PlaylistTask kind 1), else the playlists. */
    public void showSourceSettings() {
        String active = getActivePlaylistId();
        for (PlaylistProfile profile : loadPlaylists()) {
            if (profile.getId().equals(active) && !profile.getId().equals("builtin_free_channels")) {
                new PlaylistTask(this, profile, (byte) 1).invoke();
                return;
            }
        }
        showPlaylists();
    }

}
