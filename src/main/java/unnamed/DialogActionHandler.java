/*
 * Turns user choices from MainActivity's dialogs, pickers and image loaders into actions on that
 * activity, using one small class whose byte tag selects the branch. Picker results reach
 * onActivityResult as a Uri and start background import or save work. Two-argument callbacks reach
 * invoke as (poster, image view), (channel, status view), (dialog, chosen index) or (code,
 * callback) pairs. Most dialog branches write the chosen index, or a value looked up by it, into
 * the "FastPlayerPrefs" preferences, refresh the affected views and dismiss the dialog. The link
 * branch builds a dialog whose callbacks share state through Ref holders filled in after
 * construction.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.mediarouter.app.MediaRouteButton;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.StreamItem;
import com.fastplayer.tv.R;
import com.google.android.gms.cast.framework.CastButtonFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import androidx.activity.result.ActivityResultCallback;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.ObjectRef;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Each instance is bound to one activity and one tag for its whole life. Both entry points cast
 * their arguments to the types that the tag expects, so a handler registered where other argument
 * types arrive fails with ClassCastException.
 */
public final class DialogActionHandler implements ActivityResultCallback, Function2 {
    /**
     * Chooses the switch branch in both onActivityResult and invoke; tags that match no case run
     * the default branch.
     */
    public final byte action;
    public final MainActivity activity;

    public DialogActionHandler(MainActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object it) {
        // Tag 0 treats the result as a document Uri for SaveCodeTask, and every other tag treats
        // it as an image Uri for ImageImportTask. In both branches a null Uri, as a contract
        // returns when nothing was picked, does nothing.
        byte b = this.action;
        MainActivity mainActivity = this.activity;
        switch (b) {
            case 0:
                Uri uri = (Uri) it;
                List list = MainActivity.FONT_SCALES;
                if (uri != null) {
                    // Runs on the IO dispatcher inside the activity's lifecycle scope, so the work
                    // is cancelled together with that scope.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new SaveCodeTask(mainActivity, uri, null, (byte) 2));
                    return;
                }
                return;
            default:
                Uri uri2 = (Uri) it;
                if (uri2 != null) {
                    // The target size ignores orientation: the longer screen side is capped at
                    // 1920 and the shorter at 1080. Example: a 2160x3840 screen gives 1920 and
                    // 1080, while a 720x1280 screen keeps 1280 and 720.
                    int i = mainActivity.getResources().getDisplayMetrics().widthPixels;
                    int i2 = mainActivity.getResources().getDisplayMetrics().heightPixels;
                    int max = Math.max(i, i2);
                    if (max > 1920) {
                        max = 1920;
                    }
                    int min = Math.min(i, i2);
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ImageImportTask(mainActivity, uri2, max, min > 1080 ? 1080 : min, null));
                    return;
                }
                return;
        }
    }

    @Override
    public final Object invoke(Object obj, Object it) {
        int i = 0;
        MainActivity mainActivity = this.activity;
        switch (this.action) {
            case 2:
                // Cases 2, 3, 5 and 15 pass 12 as the last argument to continueArtworkPending and
                // case 4 passes 8. The poster string is not null-checked, but view.getClass()
                // throws NullPointerException on a null view before any work starts.
                String poster = (String) obj;
                ImageView view = (ImageView) it;
                List list = MainActivity.FONT_SCALES;
                view.getClass();
                i = 12;
                MainActivity.continueArtworkPending(mainActivity, poster, view, i);
                return Unit.INSTANCE;
            case 3:
                String poster2 = (String) obj;
                ImageView view2 = (ImageView) it;
                view2.getClass();
                i = 12;
                MainActivity.continueArtworkPending(mainActivity, poster2, view2, i);
                return Unit.INSTANCE;
            case 4:
                String poster3 = (String) obj;
                ImageView view3 = (ImageView) it;
                view3.getClass();
                MainActivity.continueArtworkPending(mainActivity, poster3, view3, 8);
                return Unit.INSTANCE;
            case 5:
                String poster4 = (String) obj;
                ImageView view4 = (ImageView) it;
                view4.getClass();
                i = 12;
                MainActivity.continueArtworkPending(mainActivity, poster4, view4, i);
                return Unit.INSTANCE;
            case 6:
                // Both arguments are null-checked through getClass() before the channel's EPG is
                // shown in the given status view.
                StreamItem channel = (StreamItem) obj;
                TextView statusView = (TextView) it;
                channel.getClass();
                statusView.getClass();
                mainActivity.showEpgForChannel(channel, statusView);
                return Unit.INSTANCE;
            case 7:
                DialogInterface dialog = (DialogInterface) obj;
                int which = ((Integer) it).intValue();
                // The dialog is dismissed before acting on the choice. Only the first item opens
                // the page through an ACTION_VIEW intent, and any launch failure, such as no app
                // handling the intent, is ignored.
                dialog.getClass();
                dialog.dismiss();
                if (which == 0) {
                    try {
                        mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.social.example/profile.php?id=100000000000000")));
                    } catch (Exception unused) {
                    }
                }
                return Unit.INSTANCE;
            case 8:
                String code = (String) obj;
                ActionCallback callback = (ActionCallback) it;
                code.getClass();
                callback.getClass();
                // This flag is shared by the choice listener, the cancel and dismiss callbacks and
                // the timeout runnable, so all four read and write one common value.
                BooleanRef handled = new BooleanRef();
                try {
                    // A failure to create or play the tone is ignored, so the ask dialog still
                    // appears. The release is posted on the main looper with the same 400 ms delay
                    // as the tone's length.
                    ToneGenerator tone = new ToneGenerator(5, 100);
                    tone.startTone(25, 400);
                    new Handler(Looper.getMainLooper()).postDelayed(tone::release, 400L);
                } catch (Exception unused) {
                }
                // The code is shown both in a long toast and in the dialog message.
                Toast.makeText(mainActivity, mainActivity.getString(R.string.link_ask_msg, code), 1).show();
                String askTitle = mainActivity.getString(R.string.link_ask_title);
                String[] choices = new String[2];
                choices[0] = mainActivity.getString(R.string.link_allow);
                choices[1] = mainActivity.getString(R.string.link_deny);
                AlertDialog askDialog = MainActivity.showChoiceDialog(mainActivity, askTitle, (CharSequence[]) choices, mainActivity.getString(R.string.link_ask_msg, code), new LinkAskChoiceListener(handled, callback, (byte) 0), 8);
                // Dialog.cancel() also dismisses the dialog, so a cancel can reach both of these
                // listeners; both receive the same flag and callback.
                askDialog.setOnCancelListener(new DismissCallback(handled, callback, (byte) 0));
                askDialog.setOnDismissListener(new DismissCallback(handled, callback, (byte) 0));
                // Timeout task runs after two minutes
                new Handler(Looper.getMainLooper()).postDelayed(new DismissOnceRunnable(handled, callback, askDialog, (byte) 0), 120000L);
                return Unit.INSTANCE;
            case 9:
                DialogInterface dialog2 = (DialogInterface) obj;
                int which2 = ((Integer) it).intValue();
                dialog2.getClass();
                // The index is stored before the label is built. Index 0 shows the fixed prompt,
                // and any other index shows its entry in keyOptionValues; for example, 2 gives "↕
                // " followed by keyOptionValues[2].
                mainActivity.vodSortIndex = which2;
                TextView textView = mainActivity.sortLabel;
                if (textView != null) {
                    textView.setText(which2 == 0 ? "\u2195 Classer par" : "\u2195 " + mainActivity.keyOptionValues[mainActivity.vodSortIndex]);
                }
                EditText editText = mainActivity.searchInput;
                Editable text;
                // The list is refilled with the current search text, or with "" when the search
                // field or its text is null.
                String query = (editText == null || (text = editText.getText()) == null) ? null : text.toString();
                mainActivity.refreshFilteredList(query == null ? "" : query);
                dialog2.dismiss();
                return Unit.INSTANCE;
            case 10:
                DialogInterface dialog3 = (DialogInterface) obj;
                int which3 = ((Integer) it).intValue();
                dialog3.getClass();
                dialog3.dismiss();
                // The account menu has three actions: 0 opens the profile chooser, 1 refreshes the
                // account and 2 opens the link mode dialog. Any other index only dismisses the
                // menu.
                if (which3 == 0) {
                    ArrayList profiles = mainActivity.getProfiles();
                    String currentId = mainActivity.getCurrentProfileId();
                    String kidsSuffix = mainActivity.getString(R.string.profile_kids_suffix);
                    kidsSuffix.getClass();
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(profiles, 10));
                    for (Object obj2 : profiles) {
                        ProfileEntry profile = (ProfileEntry) obj2;
                        // Each label marks the current profile with a check mark and adds the kids
                        // suffix to kids profiles. For example, a current kids profile named Léa
                        // becomes "✓ Léa  (" + suffix + ")".
                        arrayList.add((profile.id.equals(currentId) ? "\u2713 " : "") + profile.name + (profile.isKids ? "  (" + kidsSuffix + ")" : ""));
                    }
                    // Action labels follow the profiles, and the delete entry appears only when
                    // more than one profile exists, because filterNotNull drops the null. With
                    // three profiles, indexes 0 to 2 are profiles, then 3 is new, 4 is delete and
                    // 5 is playlists. With one profile, 0 is the profile, 1 is new and 2 is
                    // playlists.
                    ArrayList labels = (ArrayList) CollectionsKt.plus(arrayList, ArrayUtils.filterNotNull(new String[]{mainActivity.getString(R.string.profile_new), profiles.size() > 1 ? mainActivity.getString(R.string.profile_delete) : null, mainActivity.getString(R.string.profile_playlists)}));
                    // The listener receives both the profile list and the full label list, so it
                    // can tell profile rows from action rows.
                    MainActivity.showChoiceDialog(mainActivity, mainActivity.getString(R.string.profile_dialog_title), (CharSequence[]) labels.toArray(new String[0]), null, new StyleSelectListener(profiles, mainActivity, labels, (byte) 6), 12);
                } else if (which3 == 1) {
                    mainActivity.refreshAccount();
                } else if (which3 == 2) {
                    mainActivity.showLinkModeDialog();
                }
                return Unit.INSTANCE;
            case 11:
                DialogInterface dialog4 = (DialogInterface) obj;
                int which4 = ((Integer) it).intValue();
                dialog4.getClass();
                // The chosen index is stored as is, so the order of the dialog's items defines the
                // stored format values.
                mainActivity.getSharedPreferences("FastPlayerPrefs", 0).edit().putInt("pref_live_format", which4).apply();
                mainActivity.refreshSettingsLabels();
                dialog4.dismiss();
                return Unit.INSTANCE;
            case 12:
                DialogInterface dialog5 = (DialogInterface) obj;
                int which5 = ((Integer) it).intValue();
                dialog5.getClass();
                dialog5.dismiss();
                // Index 0 starts a backup on the IO dispatcher with a new CodeSaver. Any other
                // index opens the restore-code dialog.
                if (which5 == 0) {
                    Toast.makeText(mainActivity, mainActivity.getString(R.string.backup_working), 0).show();
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> new CodeSaver(mainActivity, null).saveCode((kotlin.coroutines.Continuation) continuation));
                } else {
                    EditText inp = new EditText(mainActivity);
                    inp.setHint("000000");
                    // The field takes numbers only (input type 2), is limited to 6 characters and
                    // shows centered white text.
                    inp.setInputType(2);
                    inp.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(6)});
                    inp.setTextSize(30.0f);
                    inp.setGravity(17);
                    inp.setTextColor(-1);
                    FrameLayout holder = new FrameLayout(mainActivity);
                    // The padding is 20 dp converted to pixels. For example, at density 2.0 this
                    // gives 40 px on the sides, 20 px at the top and none at the bottom.
                    int pad = (int) (20.0f * holder.getResources().getDisplayMetrics().density);
                    holder.setPadding(pad, pad / 2, pad, 0);
                    holder.addView(inp);
                    AlertDialogBuilder builder = new AlertDialogBuilder(mainActivity).setTitle(mainActivity.getString(R.string.backup_enter_code)).setView(holder);
                    // The positive button passes the input field to BackupRestoreClickListener.
                    // The negative button has a null listener, so it only closes the dialog.
                    builder.setPositiveButton(mainActivity.getString(R.string.backup_restore_btn), new BackupRestoreClickListener(inp, mainActivity, (byte) 0));
                    builder.setNegativeButton(mainActivity.getString(R.string.btn_cancel), null);
                    AlertDialog restoreDialog = builder.create();
                    restoreDialog.getClass();
                    mainActivity.focusDialogButton(restoreDialog);
                    // Focus is requested on the input after focusDialogButton has run on the
                    // dialog.
                    inp.requestFocus();
                }
                return Unit.INSTANCE;
            case 13:
                DialogInterface dialog6 = (DialogInterface) obj;
                int which6 = ((Integer) it).intValue();
                dialog6.getClass();
                // Only index 1 enables the external player; every other index, including 0, stores
                // false.
                boolean externalEnabled = which6 == 1;
                mainActivity.getSharedPreferences("FastPlayerPrefs", 0).edit().putBoolean("pref_use_external_player", externalEnabled).apply();
                mainActivity.refreshSettingsLabels();
                Toast.makeText(mainActivity, mainActivity.getString(externalEnabled ? R.string.external_player_enabled_toast : R.string.external_player_disabled_toast), 0).show();
                dialog6.dismiss();
                return Unit.INSTANCE;
            case 14:
                DialogInterface dialog7 = (DialogInterface) obj;
                int which7 = ((Integer) it).intValue();
                dialog7.getClass();
                // The index maps to two preferences written in one edit. Index 0 gives sort 0 with
                // recent-first true, 1 gives sort 0 with recent-first false, 2 gives sort 1 and 3
                // gives sort 2, with recent-first false for both.
                int mode = 0;
                if (which7 == 2) {
                    mode = 1;
                } else if (which7 == 3) {
                    mode = 2;
                }
                mainActivity.getSharedPreferences("FastPlayerPrefs", 0).edit().putInt("pref_live_sort", mode).putBoolean("pref_list_order_recent_first", which7 == 0).apply();
                mainActivity.refreshSettingsLabels();
                dialog7.dismiss();
                return Unit.INSTANCE;
            case 15:
                String poster5 = (String) obj;
                ImageView view5 = (ImageView) it;
                view5.getClass();
                MainActivity.continueArtworkPending(mainActivity, poster5, view5, 12);
                return Unit.INSTANCE;
            case 16:
                DialogInterface dialog8 = (DialogInterface) obj;
                int which8 = ((Integer) it).intValue();
                dialog8.getClass();
                // Index 1 selects tunneling and index 2 selects forced software HEVC. Any other
                // index leaves both false, which picks the hardware toast. Both flags are written
                // together, so at most one of them is true.
                boolean tunneling = which8 == 1;
                boolean force = which8 == 2;
                mainActivity.getSharedPreferences("FastPlayerPrefs", 0).edit().putBoolean("pref_force_software_hevc", force).putBoolean("pref_video_tunneling", tunneling).apply();
                mainActivity.refreshSettingsLabels();
                String msg = mainActivity.getString(tunneling ? R.string.video_decode_tunnel_toast : force ? R.string.hevc_decode_software_toast : R.string.hevc_decode_hardware_toast);
                Toast toast = Toast.makeText(mainActivity, msg, 1);
                toast.show();
                dialog8.dismiss();
                // The player is always released so the new decoder setting can take effect.
                // Playback restarts with the stream's URL only when a stream was playing.
                mainActivity.releasePlayer();
                StreamItem stream = mainActivity.playingStream;
                if (stream != null) {
                    String url = stream.getStreamUrl();
                    mainActivity.playStream(0L, url);
                }
                return Unit.INSTANCE;
            case 17:
                DialogInterface dialog9 = (DialogInterface) obj;
                int which9 = ((Integer) it).intValue();
                dialog9.getClass();
                dialog9.dismiss();
                // Index 2 opens the clock-position submenu. Otherwise index 1 stores the 12 h
                // format, and 0 or any other index stores 24 h.
                if (which9 == 2) {
                    // The visibility flag is read under the key held in baseTitle and defaults to
                    // true when unset.
                    boolean show = mainActivity.getSharedPreferences("FastPlayerPrefs", 0).getBoolean(mainActivity.baseTitle, true);
                    int pos = mainActivity.getStoredCount();
                    Iterable<Integer> valuesResIds = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.home_clock_pos_default), Integer.valueOf(R.string.home_clock_pos_tl), Integer.valueOf(R.string.home_clock_pos_tc), Integer.valueOf(R.string.home_clock_pos_tr), Integer.valueOf(R.string.home_clock_pos_bl), Integer.valueOf(R.string.home_clock_pos_br)});
                    ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(valuesResIds, 10));
                    Iterator<Integer> iterator = valuesResIds.iterator();
                    while (iterator.hasNext()) {
                        arrayList2.add(mainActivity.getString(iterator.next().intValue()));
                    }
                    // The submenu puts the show toggle first, marked when the clock is shown,
                    // followed by the six positions. Submenu index k + 1 therefore means position
                    // k.
                    List showOption = CollectionsKt.listOf((show ? "\u2713 " : "") + mainActivity.getString(R.string.home_clock_show));
                    ArrayList<String> opts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(arrayList2, 10));
                    int index = 0;
                    for (Object obj3 : arrayList2) {
                        int nextIndex = index + 1;
                        // This guards the index counter against int overflow, in the manner of
                        // Kotlin's indexed iteration; with six labels it never fires.
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        String lbl = (String) obj3;
                        // A position gets a check mark only when the clock is shown and its index
                        // equals the stored one. For example, when shown with pos 3, the fourth
                        // label (top right) is marked.
                        opts.add(((show && index == pos) ? "\u2713 " : "") + "📍 " + lbl);
                        index = nextIndex;
                    }
                    String[] strings = (String[]) CollectionsKt.plus(showOption, opts).toArray(new String[0]);
                    String title = mainActivity.getString(R.string.home_clock_option);
                    MainActivity.showChoiceDialog(mainActivity, title, (CharSequence[]) strings, null, new SettingsDialogClickListener(mainActivity, show, (byte) 1), 4);
                } else {
                    boolean clock12 = which9 == 1;
                    mainActivity.getSharedPreferences("FastPlayerPrefs", 0).edit().putBoolean("pref_clock12", clock12).apply();
                    // The settings value view may be absent from the current layout, so its label
                    // is updated only when it is found.
                    TextView valView = (TextView) mainActivity.findViewById(R.id.tv_clock_value);
                    if (valView != null) {
                        valView.setText(clock12 ? "12 h" : "24 h");
                    }
                    mainActivity.updateHomeClock();
                    Toast.makeText(mainActivity, clock12 ? "Heure : 12 h" : "Heure : 24 h", 0).show();
                }
                return Unit.INSTANCE;
            case 18:
                DialogInterface dialog10 = (DialogInterface) obj;
                int which10 = ((Integer) it).intValue();
                dialog10.getClass();
                dialog10.dismiss();
                // The chosen row index is passed directly as the episode position.
                mainActivity.playEpisodeAt(which10);
                return Unit.INSTANCE;

            case 19:
                DialogInterface dialog11 = (DialogInterface) obj;
                int which11 = ((Integer) it).intValue();
                dialog11.getClass();
                // The index looks up an alpha value in pendingActionArgs, which must line up with
                // the dialog's rows; an out-of-range index throws. The key is scoped through
                // scopedPrefKey, and both the panel and the categories backgrounds are reapplied
                // afterwards.
                mainActivity.getSharedPreferences("FastPlayerPrefs", 0).edit().putInt(mainActivity.scopedPrefKey("pref_live_panel_alpha"), ((Number) mainActivity.pendingActionArgs.get(which11)).intValue()).apply();
                dialog11.dismiss();
                mainActivity.applyPanelBackground();
                mainActivity.applyCategoriesBackground();
                return Unit.INSTANCE;
            case 20:
                DialogInterface dialog12 = (DialogInterface) obj;
                int which12 = ((Integer) it).intValue();
                dialog12.getClass();
                dialog12.dismiss();
                if (which12 == 0) {
                    // When there is no cast context, or when building or clicking the button
                    // throws, control falls through to the failure toast. A successful click
                    // returns early and skips that toast.
                    if (mainActivity.getCastContext() != null) {
                        try {
                            // A hidden route button is clicked to open the cast device chooser
                            MediaRouteButton mediaRouteButton = new MediaRouteButton(new ContextThemeWrapper(mainActivity, R.style.Theme_AppCompat));
                            CastButtonFactory.setUpMediaRouteButton(mainActivity, mediaRouteButton);
                            ViewGroup contentView = (ViewGroup) mainActivity.findViewById(android.R.id.content);
                            // The button is attached at 1x1 px to the content view before the
                            // click and is removed right after it.
                            contentView.addView(mediaRouteButton, new ViewGroup.LayoutParams(1, 1));
                            mediaRouteButton.performClick();
                            contentView.removeView(mediaRouteButton);
                            return Unit.INSTANCE;
                        } catch (Throwable th) {
                            Log.e("FastPlayer", "Ouverture du choix Cast impossible", th);
                        }
                    }
                    ToastHelper.showToast(mainActivity, R.string.link_cast_fail, mainActivity, 1);
                } else if (which12 == 1) {
                    // Any earlier link controller is stopped before a new one replaces it in
                    // mainActivity.linkController below.
                    LinkController previousLink = mainActivity.linkController;
                    if (previousLink != null) {
                        previousLink.stop();
                    }
                    // Density converts every dp size in this dialog to pixels, for example 24 dp
                    // of horizontal padding becomes 72 px at density 3.0.
                    float f = mainActivity.getResources().getDisplayMetrics().density;

                    TextView title2 = new TextView(mainActivity);
                    title2.setText(mainActivity.getString(R.string.link_title));
                    title2.setTextColor(Color.parseColor("#FF2D55"));
                    title2.setTextSize(19.0f);
                    Typeface tf = title2.getTypeface();
                    int style = 0;
                    title2.setTypeface(tf, style);
                    title2.setPadding(0, 0, 0, (int) (8.0f * f));

                    TextView status = new TextView(mainActivity);
                    status.setText(mainActivity.getString(R.string.link_searching));
                    status.setTextSize(14.0f);
                    status.setTextColor(Color.parseColor("#B0B0B5"));
                    status.setGravity(17);
                    status.setPadding(0, 0, 0, (int) (10.0f * f));

                    // The spinner is 80 dp square and starts invisible (visibility 4), so it keeps
                    // its space in the layout. It is handed to LinkPoller together with the status
                    // and body views.
                    int size = (int) (80.0f * f);
                    ProgressBar spinner = new ProgressBar(mainActivity);
                    spinner.setIndeterminate(true);
                    LinearLayout.LayoutParams spinLp = new LinearLayout.LayoutParams(size, size);
                    spinLp.gravity = 1;
                    spinLp.bottomMargin = (int) (6.0f * f);
                    spinner.setLayoutParams(spinLp);
                    spinner.setVisibility(4);

                    LinearLayout body = new LinearLayout(mainActivity);
                    body.setOrientation(1);

                    LinearLayout closeRow = new LinearLayout(mainActivity);
                    closeRow.setOrientation(1);

                    LinearLayout dialogLayout = new LinearLayout(mainActivity);
                    dialogLayout.setOrientation(1);
                    int horiz = (int) (24.0f * f);
                    dialogLayout.setPadding(horiz, (int) (14.0f * f), horiz, (int) (12.0f * f));
                    dialogLayout.addView(title2);
                    dialogLayout.addView(spinner);
                    dialogLayout.addView(status);
                    ScrollView scrollView = new ScrollView(mainActivity);
                    scrollView.setFillViewport(true);
                    scrollView.addView(body);
                    // A zero height with weight 1 makes the scroll view fill the space left
                    // between the status text and the button row.
                    dialogLayout.addView(scrollView, new LinearLayout.LayoutParams(-1, 0, 1.0f));
                    dialogLayout.addView(closeRow);

                    // State shared between the dialog callbacks
                    ObjectRef shared = new ObjectRef();
                    // The shared value starts as an empty list, so readers see a list before any
                    // data has been stored.
                    shared.element = EmptyList.INSTANCE;
                    BooleanRef alive = new BooleanRef();
                    alive.element = true;
                    ObjectRef entriesRef = new ObjectRef();
                    ObjectRef linkRef = new ObjectRef();
                    ObjectRef dialogRef = new ObjectRef();
                    // Holds the close button view
                    ObjectRef closeBtnRef = new ObjectRef();
                    ObjectRef pollerRef = new ObjectRef();

                    LinkPoller poller = new LinkPoller(shared, linkRef, body, status, entriesRef, mainActivity, alive, spinner, pollerRef, f);
                    // The poller is stored right away, so the retry action, the close action given
                    // to the link controller and the delayed task can all reach it through
                    // pollerRef.
                    pollerRef.element = poller;

                    String retryText = mainActivity.getString(R.string.link_retry);
                    RetryAction retryAction = new RetryAction(alive, entriesRef, linkRef, pollerRef, dialogRef, shared);
                    TextView retryBtn = MainActivity.createBubbleButton(mainActivity, f, retryText, retryAction);

                    String closeText = mainActivity.getString(R.string.share_link_close);
                    closeBtnRef.element = MainActivity.createBubbleButton(mainActivity, f, closeText, new CloseAction(dialogRef, (byte) 0));
                    closeRow.addView(retryBtn);
                    closeRow.addView((TextView) closeBtnRef.element);

                    // The controller receives the service base URL, the device label and four
                    // callbacks. The DialogActionHandler with tag 28 matches no case in invoke, so
                    // it runs the default branch, the code ask dialog.
                    LinkController link = new LinkController(mainActivity,
                            mainActivity.getServiceClient().getBaseUrl(),
                            mainActivity.deviceLabel(),
                            new MainActivityAction(mainActivity, (byte) 19),
                            new ResultHandler(mainActivity, (byte) 4),
                            new DialogActionHandler(mainActivity, (byte) 28),
                            new CloseAction(pollerRef, (byte) 1));
                    linkRef.element = link;

                    Dialog createdDialog = new AlertDialogBuilder(mainActivity).setView(dialogLayout).create();
                    // The dialog is stored before its listeners are set and before it is shown.
                    dialogRef.element = createdDialog;

                    // getWindow() can return null, so the background drawable is applied only when
                    // a window exists.
                    Window win = createdDialog.getWindow();
                    if (win != null) {
                        win.setBackgroundDrawableResource(R.drawable.bg_dialog);
                    }

                    ((AlertDialog) dialogRef.element).setOnDismissListener(new DismissCallback(linkRef, mainActivity, (byte) 2));
                    // The controller is kept on the activity so that the next opening of this
                    // dialog can stop it.
                    mainActivity.linkController = (LinkController) linkRef.element;
                    ((AlertDialog) dialogRef.element).setOnShowListener(new CloseFocusListener(closeBtnRef));
                    ((AlertDialog) dialogRef.element).show();
                    ((LinkController) linkRef.element).start(true);

                    // Ten seconds after the dialog opens, a task on the main looper receives the
                    // dialog, the shared list, the alive flag and the poller.
                    new Handler(Looper.getMainLooper()).postDelayed(new PendingClickTask(dialogRef, shared, alive, pollerRef, (byte) 5), 10000L);
                }
                return Unit.INSTANCE;

            case 21:
                DialogInterface dialog13 = (DialogInterface) obj;
                int which13 = ((Integer) it).intValue();
                dialog13.getClass();
                dialog13.dismiss();
                // The index selects a Pair in pendingStreamEntries, and its second value is stored
                // as the subtitle color before the subtitle style is reapplied.
                mainActivity.getSharedPreferences("FastPlayerPrefs", 0).edit().putInt("pref_sub_color", ((Number) ((Pair) mainActivity.pendingStreamEntries.get(which13)).getSecond()).intValue()).apply();
                mainActivity.applySubtitleStyle();
                return Unit.INSTANCE;
            case 22:
                DialogInterface dialog14 = (DialogInterface) obj;
                int which14 = ((Integer) it).intValue();
                dialog14.getClass();
                dialog14.dismiss();
                if (which14 == 0) {
                    try {
                        mainActivity.storeCache.launch(new String[]{"image/*"});
                    } catch (Exception unused) {
                        ToastHelper.showToast(mainActivity, R.string.m3u_file_no_picker, mainActivity, 1);
                    }
                } else {
                    mainActivity.getHomePhotoFile().delete();
                    mainActivity.backdropDrawable = null;
                    mainActivity.applyHomeBackground(mainActivity.currentScreen);
                    mainActivity.applyHomeTint(mainActivity.currentScreen);
                }
                return Unit.INSTANCE;
            case 23:
                DialogInterface dialog15 = (DialogInterface) obj;
                int which15 = ((Integer) it).intValue();
                dialog15.getClass();
                // The dark state is read before the new tint is saved. The activity is recreated
                // only when that state flips, and errors from restyling the buttons are ignored.
                boolean wasDark = ThemeColors.isDark(mainActivity);
                mainActivity.getSharedPreferences("FastPlayerPrefs", 0).edit().putString(mainActivity.scopedPrefKey("pref_home_tint"), (String) mainActivity.tintKeys.get(which15)).apply();
                mainActivity.applyHomeTint(null);
                try {
                    mainActivity.applyButtonColorTheme();
                } catch (Throwable unused) {
                }
                dialog15.dismiss();
                if (ThemeColors.isDark(mainActivity) != wasDark) {
                    mainActivity.recreate();
                }
                return Unit.INSTANCE;
            case 24:
                DialogInterface dialog16 = (DialogInterface) obj;
                int which16 = ((Integer) it).intValue();
                dialog16.getClass();
                dialog16.dismiss();
                // The list-style menu has five actions: 0 picks the list color, 1 the list font, 2
                // the live text size and 3 the film and series text size. Index 4, or any higher
                // one, picks the poster column count.
                if (which16 == 0) {
                    SharedPreferences prefs = mainActivity.getSharedPreferences("FastPlayerPrefs", 0);
                    String current = prefs.getString(mainActivity.scopedPrefKey("pref_list_color"), "auto");
                    // getString can return null despite its default, so "auto" is applied again.
                    if (current == null) {
                        current = "auto";
                    }
                    // Both lists start with one extra leading entry, "auto" and its label, so
                    // label i pairs with options[i]. getSortOptions() and getSubtitleOptions()
                    // must stay the same length, because options.get(position) is read for every
                    // label.
                    ArrayList options = (ArrayList) CollectionsKt.plus(CollectionsKt.listOf("auto"), mainActivity.getSortOptions());
                    ArrayList colors = (ArrayList) CollectionsKt.plus(CollectionsKt.listOf("Comme les boutons"), mainActivity.getSubtitleOptions());
                    ArrayList colorLabels = new ArrayList(CollectionsKt.collectionSizeOrDefault(colors, 10));
                    int position = 0;
                    for (Object obj4 : colors) {
                        int nextPosition = position + 1;
                        if (position < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        String str = (String) obj4;
                        // For example, when no color is stored, current is "auto" and the first
                        // label becomes "✓ Comme les boutons".
                        colorLabels.add((Intrinsics.areEqual(options.get(position), current) ? "\u2713 " : "") + str);
                        position = nextPosition;
                    }
                    MainActivity.showChoiceDialog(mainActivity, "Couleur des listes", (CharSequence[]) (String[]) colorLabels.toArray(new String[0]), null, new StyleSelectListener(prefs, mainActivity, options, (byte) 9), 12);
                } else if (which16 == 1) {
                    SharedPreferences fontPrefs = mainActivity.getSharedPreferences("FastPlayerPrefs", 0);
                    String font = "app";
                    // The stored font falls back to "app" both when it is unset and when it is
                    // null.
                    String stored = fontPrefs.getString("pref_list_font", "app");
                    if (stored != null) {
                        font = stored;
                    }
                    Iterable values = mainActivity.reminderList;
                    ArrayList fontLabels = new ArrayList(CollectionsKt.collectionSizeOrDefault(values, 10));
                    for (String str2 : (Iterable<String>) values) {
                        // Each entry of reminderList is labelled through describeSource, and the
                        // entry equal to the stored font gets a check mark.
                        fontLabels.add((Intrinsics.areEqual(str2, font) ? "\u2713 " : "").concat(mainActivity.describeSource(str2)));
                    }
                    MainActivity.showChoiceDialog(mainActivity, "Police des listes", (CharSequence[]) (String[]) fontLabels.toArray(new String[0]), null, new StyleSelectListener(mainActivity, font, fontPrefs, (byte) 8), 12);
                } else if (which16 == 2) {
                    mainActivity.showTextSizeDialog("pref_list_pct_live", "Taille texte Live");
                } else if (which16 == 3) {
                    mainActivity.showTextSizeDialog("pref_list_pct_vod", "Taille texte Films / S\u00e9ries");
                } else {
                    int columns = mainActivity.getPosterColumns();
                    List columnChoices = CollectionsKt.listOf(new Integer[]{4, 5, 6});
                    ArrayList columnLabels = new ArrayList(CollectionsKt.collectionSizeOrDefault(columnChoices, 10));
                    Iterator columnIterator = columnChoices.iterator();
                    while (columnIterator.hasNext()) {
                        int count = ((Number) columnIterator.next()).intValue();
                        // Only 4, 5 and 6 are offered, and 4 is tagged as the normal value. For
                        // example, with 5 columns stored the second label reads "✓ 5 par ligne".
                        columnLabels.add((count == columns ? "\u2713 " : "") + count + " par ligne" + (count == 4 ? " (normal)" : ""));
                    }
                    MainActivity.showChoiceDialog(mainActivity, "Affiches par ligne (Films et S\u00e9ries)", (CharSequence[]) (String[]) columnLabels.toArray(new String[0]), null, new PosterColumnsClickListener(columnChoices, columns, mainActivity), 12);
                }
                return Unit.INSTANCE;
            case 25:
                DialogInterface dialog17 = (DialogInterface) obj;
                int which17 = ((Integer) it).intValue();
                dialog17.getClass();
                // The color key is looked up by index in getSortOptions(), the same list that,
                // with "auto" in front, backs the list-color choices. Cinema views are restyled
                // only while cinema mode is on.
                mainActivity.getSharedPreferences("FastPlayerPrefs", 0).edit().putString(mainActivity.scopedPrefKey("pref_btn_color"), (String) mainActivity.getSortOptions().get(which17)).apply();
                mainActivity.applyButtonColorTheme();
                if (mainActivity.isCinemaMode()) {
                    mainActivity.styleCinemaViews();
                }
                dialog17.dismiss();
                return Unit.INSTANCE;
            case 26:
                DialogInterface dialog18 = (DialogInterface) obj;
                int which18 = ((Integer) it).intValue();
                dialog18.getClass();
                // The raw index is stored as the panel color under a scoped key, so its meaning
                // depends on the order of the dialog's rows.
                mainActivity.getSharedPreferences("FastPlayerPrefs", 0).edit().putInt(mainActivity.scopedPrefKey("pref_live_panel_color"), which18).apply();
                dialog18.dismiss();
                mainActivity.applyPanelBackground();
                return Unit.INSTANCE;
            case 27:
                DialogInterface dialog19 = (DialogInterface) obj;
                int which19 = ((Integer) it).intValue();
                dialog19.getClass();
                dialog19.dismiss();
                // The raw index is stored as the subtitle font, so its meaning depends on the
                // order of the dialog's rows.
                mainActivity.getSharedPreferences("FastPlayerPrefs", 0).edit().putInt("pref_sub_font", which19).apply();
                mainActivity.applySubtitleStyle();
                return Unit.INSTANCE;
            default:
                // Tag 28, which the link controller above receives, along with every other tag
                // that matches no case, runs this branch. It repeats case 8 with tag 1 given to
                // the helper listeners in place of 0.
                String code2 = (String) obj;
                ActionCallback callback2 = (ActionCallback) it;
                code2.getClass();
                callback2.getClass();
                BooleanRef handled2 = new BooleanRef();
                try {
                    ToneGenerator tone = new ToneGenerator(5, 100);
                    tone.startTone(25, 400);
                    new Handler(Looper.getMainLooper()).postDelayed(tone::release, 400L);
                } catch (Exception unused) {
                }
                Toast.makeText(mainActivity, mainActivity.getString(R.string.link_ask_msg, code2), 1).show();
                String askTitle2 = mainActivity.getString(R.string.link_ask_title);
                String[] choices2 = new String[2];
                choices2[0] = mainActivity.getString(R.string.link_allow);
                choices2[1] = mainActivity.getString(R.string.link_deny);
                AlertDialog askDialog2 = MainActivity.showChoiceDialog(mainActivity, askTitle2, (CharSequence[]) choices2, mainActivity.getString(R.string.link_ask_msg, code2), new LinkAskChoiceListener(handled2, callback2, (byte) 1), 8);
                askDialog2.setOnCancelListener(new DismissCallback(handled2, callback2, (byte) 1));
                askDialog2.setOnDismissListener(new DismissCallback(handled2, callback2, (byte) 1));
                // Timeout task runs after two minutes
                new Handler(Looper.getMainLooper()).postDelayed(new DismissOnceRunnable(handled2, callback2, askDialog2, (byte) 1), 120000L);
                return Unit.INSTANCE;
        }
    }
}
