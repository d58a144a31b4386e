/*
 * Serves many MainActivity buttons with one listener class: the action byte chosen at construction
 * picks a branch in onClick. Each branch reads activity fields or preferences, then opens a
 * dialog, controls playback, checks and applies typed input, or navigates. Choice dialogs are
 * built from an option list whose labels carry a check-mark prefix on the saved value. The clicked
 * index is handed to OptionSelectedListener or SettingChoiceListener, which get the same list
 * order. Several branches read the "FastPlayerPrefs" file that those listeners write. The instance
 * holds only the activity and the action, so repeated clicks behave the same.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.media3.common.Player;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.EpisodeItem;
import com.example.fastplayer.models.StreamItem;
import com.fastplayer.tv.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ActionClickListener3 implements View.OnClickListener {
    /**
     * Read on every click; values 0 to 28 have fixed branches, and any other value takes the
     * default branch that tears down multiview and returns to the home screen.
     */
    public final byte action;
    public final MainActivity activity;

    public ActionClickListener3(MainActivity mainActivity, byte action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Home target shared by case 20 and the default branch.
        Screen screen = Screen.HOME;
        String checkMark = "\u2713 ";
        String trimText = null;
        // Shared empty fallback: the selected language code when the saved one is unsupported
        // (case 2), the MAC when its field is empty (case 7), and the license text when the field
        // is missing (case 15).
        String str = "";
        MainActivity activity = this.activity;
        // The action id picks which button of the activity this listener serves
        switch (this.action) {
            case 0: {
                // A missing preference reads as 0, so the disabled entry is checked by default.
                int selectedScreens = activity.getSharedPreferences("FastPlayerPrefs", 0).getInt("pref_multiview_screens", 0);
                // The dialog index maps back into this list, so labels must be built in the same
                // order; for example a saved value of 4 puts the check mark on the third label.
                List options = CollectionsKt.listOf(new Integer[]{0, 2, 4});
                ArrayList labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(options, 10));
                Iterator iterator = options.iterator();
                while (iterator.hasNext()) {
                    int count = ((Number) iterator.next()).intValue();
                    // Only an exact match gets the check mark; a saved count outside 0, 2 and 4
                    // leaves every label unmarked.
                    String prefix = count == selectedScreens ? "\u2713 " : "";
                    labels.add(new StringBuilder(prefix)
                            .append(count == 0 ? activity.getString(R.string.status_disabled_m)
                            : activity.getString(R.string.multiview_screens, Integer.valueOf(count))).toString());
                }
                String[] items = (String[]) labels.toArray(new String[0]);
                // OptionSelectedListener with action 1 gets the option list itself so it can turn
                // the clicked index back into a screen count.
                MainActivity.showChoiceDialog(activity, activity.getString(R.string.multiview_dialog_title), (CharSequence[]) items, null,
                        new OptionSelectedListener(options, activity, (byte) 1), 12);
                return;
            }
            case 1: {
                boolean forceSoftware = activity.getSharedPreferences("FastPlayerPrefs", 0)
                        .getBoolean("pref_force_software_hevc", false);
                // Tunneling counts only when software decoding is not forced, so exactly one of
                // the three labels is checked: software when forced, tunnel when tunneling alone
                // is on, hardware when neither is on.
                boolean tunneling = !forceSoftware && activity.getSharedPreferences("FastPlayerPrefs", 0).getBoolean("pref_video_tunneling", false);
                String hardwarePrefix = !forceSoftware && !tunneling ? "\u2713 " : "";
                String hardwareLabel = ToastHelper.appendString(activity, R.string.hevc_decode_hardware, new StringBuilder(hardwarePrefix));
                String tunnelPrefix = tunneling ? "\u2713 " : "";
                String tunnelLabel = ToastHelper.appendString(activity, R.string.video_decode_tunnel, new StringBuilder(tunnelPrefix));
                String softwarePrefix = !forceSoftware ? "" : checkMark;
                // Label order hardware, tunnel, software is the index order SettingChoiceListener
                // with action 16 receives.
                String[] items = {hardwareLabel, tunnelLabel, ToastHelper.appendString(activity, R.string.hevc_decode_software, new StringBuilder(softwarePrefix))};
                MainActivity.showChoiceDialog(activity, activity.getString(R.string.hevc_decode_dialog_title), (CharSequence[]) items, null,
                        new SettingChoiceListener(activity, (byte) 16), 12);
                return;
            }
            case 2: {
                // Each pair joins a display label with a language code; the empty code stands for
                // the device language.
                Pair[] languages = new Pair[9];
                languages[0] = new Pair(activity.getString(R.string.language_device), "");
                languages[1] = new Pair(activity.getString(R.string.language_french), "fr");
                languages[2] = new Pair(activity.getString(R.string.language_english), "en");
                languages[3] = new Pair(activity.getString(R.string.language_arabic), "ar");
                languages[4] = new Pair(activity.getString(R.string.language_chinese), "zh");
                languages[5] = new Pair(activity.getString(R.string.language_spanish), "es");
                languages[6] = new Pair(activity.getString(R.string.language_portuguese), "pt");
                languages[7] = new Pair(activity.getString(R.string.language_german), "de");
                languages[8] = new Pair(activity.getString(R.string.language_turkish), "tr");
                List options = CollectionsKt.listOf(languages);
                String savedLanguage = activity.getSharedPreferences("FastPlayerPrefs", 0).getString("pref_app_language", "");
                // getString is declared nullable, so a null result is treated like no saved
                // language.
                if (savedLanguage == null) {
                    savedLanguage = "";
                }
                // A saved code missing from SUPPORTED_LANGUAGES keeps str empty, so the
                // device-language entry is checked instead.
                if (MainActivity.SUPPORTED_LANGUAGES.contains(savedLanguage)) {
                    str = savedLanguage;
                }
                ArrayList labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(options, 10));
                for (Pair language : (List<Pair>) options) {
                    String label = (String) language.getFirst();
                    // The code comparison decides which single label gets the check mark.
                    if (Objects.equals(language.getSecond(), str)) {
                        label = ToastHelper.concat("\u2713 ", label);
                    }
                    labels.add(label);
                }
                String[] items = (String[]) labels.toArray(new String[0]);
                MainActivity.showChoiceDialog(activity, activity.getString(R.string.settings_language_title), (CharSequence[]) items, null,
                        new OptionSelectedListener(activity, options, (byte) 0), 12);
                return;
            }
            case 3:
                activity.showAppearanceDialog();
                return;
            case 4:
                activity.showQuitDialog();
                return;
            case 5:
                MainActivity.reloadWithFilter(activity, activity.editedSource, 4);
                return;
            case 6:
                MainActivity.setVisibleWithFilter(activity, true, activity.editedSource, 4);
                return;
            case 7: {
                // Case 7 builds a "stalker:" source from the portal and MAC fields and applies it
                // only when it parses.
                EditText portalInput = activity.portalUrlInput;
                Editable portalText;
                String portalRaw;
                String portal;
                // A missing field, missing text or null string all lead to an empty portal.
                if (portalInput != null && (portalText = portalInput.getText()) != null && (portalRaw = portalText.toString()) != null) {
                    portal = StringsKt.trim((CharSequence) portalRaw).toString();
                } else {
                    portal = null;
                }
                if (portal == null) {
                    portal = "";
                }
                EditText macInput = activity.macAddressInput;
                if (macInput != null) {
                    Editable macText = macInput.getText();
                    if (macText != null) {
                        String macRaw = macText.toString();
                        if (macRaw != null) {
                            trimText = StringsKt.trim((CharSequence) macRaw).toString();
                        }
                    }
                }
                // Upper-casing with Locale.ROOT keeps the result independent of the device locale;
                // with the dash replacement below, "00-1a-79-aa-bb-cc" becomes
                // "00:1A:79:AA:BB:CC".
                String mac = (trimText != null ? trimText : str).toUpperCase(Locale.ROOT);
                String source = "stalker:" + portal + "|" + mac.replace("-", ":");
                // On a null parse, only a toast is shown: the label is left as it was and nothing
                // reloads.
                if (M3uFetcher.parseStalker(source) == null) {
                    Toast.makeText(activity, "Adresse du portail (http://...) et MAC (00:1A:79:AA:BB:CC) requises", 1)
                            .show();
                } else {
                    // On success, the composed source is shown in the label before the reload with
                    // the edited source.
                    TextView sourceLabel = activity.sourceUrlLabel;
                    if (sourceLabel != null) {
                        sourceLabel.setText(source);
                    }
                    MainActivity.reloadWithFilter(activity, activity.editedSource, 4);
                }
                return;
            }
            case 8:
                activity.showSourceSettings();
                return;
            case 9: {
                StreamItem stream = activity.openedItem;
                if (stream != null) {
                    activity.toggleFavorite(stream);
                }
                return;
            }
            case 10: {
                Player player = activity.player;
                long target = 0L;
                // Rewinds 10 s and clamps at zero: a position of 25000 ms seeks to 15000, and 4000
                // ms gives -6000, so it seeks to 0. With no player the seek is skipped.
                long rewound = (player != null ? player.getCurrentPosition() : 0L) - 10000L;
                if (rewound >= 0L) {
                    target = rewound;
                }
                Player player2 = activity.player;
                if (player2 != null) {
                    player2.seekTo(target);
                }
                // Feedback and the controls timeout reset run even when no player exists.
                activity.showSeekFeedback(-10);
                activity.resetControlsTimeout();
                return;
            }
            case 11: {
                EpisodeItem episode = activity.currentEpisode;
                if (episode != null) {
                    activity.retryPlayback(episode);
                }
                return;
            }
            case 12: {
                // Case 12 builds the report dialog in code; dp sizes are multiplied by density, so
                // at density 2 the corner radius is 20 px and the horizontal padding 24 px.
                float density = activity.getResources().getDisplayMetrics().density;
                EditText input = new EditText(activity);
                input.setHint(activity.getString(R.string.report_problem_hint));
                input.setHintTextColor(-1711276033);
                input.setTextColor(-1);
                input.setTextSize(16.0F);
                input.setMinLines(4);
                input.setMaxLines(8);
                input.setGravity(8388659);
                input.setInputType(147457);
                // Input is capped at 2000 characters.
                input.setFilters((InputFilter[]) new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(2000)});
                GradientDrawable background = new GradientDrawable();
                float radius = 10.0F * density;
                background.setCornerRadius(radius);
                background.setColor(-14803422);
                int strokeWidth = (int) density;
                // The stroke is kept at least 1 px; at density 0.75 the cast gives 0, which
                // becomes 1.
                background.setStroke(strokeWidth < 1 ? 1 : strokeWidth, 1442840575);
                input.setBackground(background);
                int horizontalPadding = (int) (12.0F * density);
                // Vertical padding reuses the 10 dp radius value.
                int verticalPadding = (int) radius;
                input.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(1);
                int sidePadding = (int) (24.0F * density);
                layout.setPadding(sidePadding, (int) (20.0F * density), sidePadding, (int) (8.0F * density));
                TextView title = new TextView(activity);
                title.setText("\ud83d\udcac  " + activity.getString(R.string.report_problem_title));
                title.setTextSize(20.0F);
                title.setTypeface(title.getTypeface(), 1);
                title.setTextColor(-1);
                layout.addView(title);
                TextView info = new TextView(activity);
                info.setText(activity.getString(R.string.report_problem_info));
                info.setTextSize(13.0F);
                info.setTextColor(-4342334);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                params.topMargin = (int) (6.0F * density);
                // The bottom margin reuses the 12 dp horizontal padding value.
                params.bottomMargin = horizontalPadding;
                layout.addView(info, params);
                layout.addView(input, new LinearLayout.LayoutParams(-1, -2));
                AlertDialogBuilder builder = new AlertDialogBuilder(activity).setView(layout);
                // Both buttons are created with null listeners; DialogShowListener2 receives the
                // dialog, the input and the activity when the dialog is shown.
                builder.setNegativeButton(activity.getString(R.string.report_problem_cancel), null);
                builder.setPositiveButton(activity.getString(R.string.report_problem_send), null);
                Dialog dialog = builder.create();
                Window window = dialog.getWindow();
                if (window != null) {
                    // The window exists only after create, so the background is set between create
                    // and show.
                    window.setBackgroundDrawableResource(R.drawable.bg_dialog);
                }
                dialog.setOnShowListener(new DialogShowListener2(dialog, input, activity, (byte) 0));
                dialog.show();
                // Focus is requested after show so the field is focused in the visible dialog.
                input.requestFocus();
                return;
            }
            case 13:
                activity.showSportsFilterDialog();
                return;
            case 14:
                activity.showSportsFilterDialog();
                return;
            case 15:
                // Case 15 starts license activation with the typed key.
                EditText licenseKeyInput = activity.licenseKeyInput;
                if (licenseKeyInput != null) {
                    Editable text = licenseKeyInput.getText();
                    if (text != null) {
                        str = text.toString();
                    }
                }
                // Blank or whitespace-only input shows a toast and returns before the button is
                // disabled or any job starts.
                if (StringsKt.isBlank(str)) {
                    ToastHelper.showToast(activity, R.string.toast_enter_license, activity, 0);
                    return;
                }
                View view = activity.activateLicenseButton;
                if (view != null) {
                    // The button is disabled before the job launches, so further taps are ignored
                    // while it stays disabled.
                    view.setEnabled(false);
                }
                // The job runs on the Default dispatcher inside the activity's lifecycle scope, so
                // it is cancelled when that lifecycle is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new MainActivityBackgroundJob(activity, str, null, (byte) 10));
                return;
            case 16:
                try {
                    activity.getServiceClient();
                    // Strips a trailing "/fastplayer_license" from the server URL and appends
                    // "/contact.php", so a base ending in "/fastplayer_license" ends in
                    // "/contact.php"; without that suffix the path is just appended.
                    Uri uri = Uri.parse(StringsKt.removeSuffix(LicenseConfig.getServerUrl(), "/fastplayer_license").concat("/contact.php"));
                    activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                } catch (Exception e) {
                    ToastHelper.showToast(activity, R.string.toast_contact_reseller, activity, 1);
                }
                return;
            case 17:
                activity.getServiceClient();
                // Same base URL as case 16 but with "/dl", opened through openLink with no
                // exception handling here.
                activity.openLink(StringsKt.removeSuffix(LicenseConfig.getServerUrl(), "/fastplayer_license").concat("/dl"));
                return;
            case 18:
                // Toggles the menu from its current open flag.
                if (activity.menuOpen) {
                    activity.closeMenu();
                } else {
                    activity.openMenu(true);
                }
                return;
            case 19:
                try {
                    // Opens the system picker for any MIME type; a launch failure shows a toast.
                    activity.filePickerLauncher.launch(new String[]{"*/*"});
                } catch (Exception e) {
                    ToastHelper.showToast(activity, R.string.m3u_file_no_picker, activity, 1);
                }
                return;
            case 20:
                activity.showScreen(screen);
                return;
            case 21:
                activity.showAppearanceDialog();
                return;
            case 22:
                activity.showAppearanceDialog();
                return;
            case 23:
                activity.showLinkModeDialog();
                return;
            case 24:
                activity.showLinkModeDialog();
                return;
            case 25:
                activity.showAppearanceDialog();
                return;
            case 26:
                activity.showLinkModeDialog();
                return;
            case 27:
                activity.showAppearanceDialog();
                return;
            case 28:
                activity.showAppearanceDialog();
                return;
            default:
                try {
                    // The default branch releases multiview, hides the cinema overlay and cancels
                    // the pending runnable, stops playback only on the LIVE screen, then shows
                    // home; any exception falls back to a back press.
                    MultiViewController multiViewController = activity.dataSource;
                    if (multiViewController != null) {
                        multiViewController.release();
                    }
                    View view2 = activity.cinemaOverlay;
                    if (view2 != null) {
                        view2.setVisibility(8);
                    }
                    activity.cancelPendingRunnable();
                    if (activity.currentScreen == Screen.LIVE) {
                        activity.stopPlayback();
                    }
                    activity.showScreen(screen);
                    return;
                } catch (Exception e) {
                    activity.getOnBackPressedDispatcher().onBackPressed();
                    return;
                }
        }
    }
}
