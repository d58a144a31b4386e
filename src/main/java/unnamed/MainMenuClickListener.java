/*
 * Turns one click handler into many menu and settings actions. The byte given at construction
 * picks a branch of onClick. Some branches call straight into MainActivity: loading categories,
 * switching screens or mode tabs, going back, or checking for updates. The others build a choice
 * dialog: they read the current setting from the FastPlayerPrefs shared preferences or from an
 * activity getter, put a check mark before the matching label, and pass the labels and a listener
 * to showOptionsDialog or showCheckedOptions. Several listeners also get the option list the
 * labels were built from, so a chosen row can be traced back to its value.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.lifecycle.LifecycleOwnerKt;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.CategoryItem;
import com.example.fastplayer.models.ContentType;
import com.fastplayer.tv.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Handles clicks on the main menu and settings entries; {@code action} selects which entry was clicked.
 */
public final class MainMenuClickListener implements View.OnClickListener {
    /**
     * Selects the branch taken in onClick. Codes 0 to 27 each have their own case; any other
     * value, including negatives from the signed byte, opens the frame rate dialog.
     */
    public final byte action;
    /**
     * Every branch reads strings and preferences from this activity, calls into it, and uses it as
     * the context for dialogs.
     */
    public final MainActivity activity;

    /**
     * No check is made here, so an unknown code only shows its effect at click time, as the
     * default frame rate branch.
     */
    public MainMenuClickListener(MainActivity mainActivity, byte action) {
        this.action = action;
        this.activity = mainActivity;
    }

    /**
     * Ignores the clicked view and dispatches only on action, so the same instance behaves the
     * same wherever it is attached.
     */
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                List list = MainActivity.FONT_SCALES;
                this.activity.loadLiveCategories(null);
                return;
            case 1:
                this.activity.loadCategories(ContentType.MOVIE);
                return;
            case 2:
                this.activity.loadCategories(ContentType.SERIES);
                return;
            case 3:
                this.activity.showScreen(Screen.SETTINGS);
                return;
            case 4:
                this.activity.applyModeTabs("M3U");
                return;
            case 5:
                this.activity.applyModeTabs("XTREAM");
                return;
            case 6:
                this.activity.applyModeTabs("STALKER");
                return;
            case 7:
                MainActivity mainActivity = this.activity;
                // Runs the job in the activity's lifecycle scope on the default dispatcher, which
                // keeps it off the main thread and cancels it when the activity is destroyed. The
                // activity is passed to the job twice.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new ActivityPairJob(mainActivity, mainActivity, null, (byte) 1));
                return;
            case 8:
                this.activity.showPlaylists();
                return;
            case 9:
                this.activity.showFontScaleDialog();
                return;
            case 10:
                this.activity.showFontScaleDialog();
                return;
            case 11:
                MainActivity mainActivity2 = this.activity;
                // Labels are paired with the resize mode values 0, 1 and 2. The same list goes to
                // the listener, so a picked position maps back to its mode.
                List videoFormats = CollectionsKt.listOf(new Pair[]{new Pair(mainActivity2.getString(R.string.video_format_fill), 0), new Pair(mainActivity2.getString(R.string.video_format_fit), 1), new Pair(mainActivity2.getString(R.string.video_format_zoom), 2)});
                // Defaults to 0 when nothing has been saved, so the first entry is checked on
                // first use.
                int i = mainActivity2.getSharedPreferences("FastPlayerPrefs", 0).getInt("pref_video_resize_mode", 0);
                Iterable iterable = videoFormats;
                String string = mainActivity2.getString(R.string.dialog_video_format_title);
                Iterable iterable2 = iterable;
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
                Iterator it = iterable2.iterator();
                while (it.hasNext()) {
                    Pair cacheEntry2 = (Pair) it.next();
                    // Only the pair whose mode equals the saved value gets the check mark; a saved
                    // 2 marks the third label. A saved value outside 0..2 leaves every entry
                    // unmarked.
                    String concat = ((Number) cacheEntry2.getSecond()).intValue() == i ? ToastHelper.concat("✓ ", (String) cacheEntry2.getFirst()) : (String) cacheEntry2.getFirst();
                    arrayList.add(concat);
                }
                MainActivity.showOptionsDialog(mainActivity2, string, (CharSequence[]) arrayList.toArray(new String[0]), null, new PlayerOptionsListener(mainActivity2, videoFormats, (byte) 0), 12);
                return;
            case 12:
                MainActivity mainActivity3 = this.activity;
                // Without a PIN the lock menu is never shown; the user is asked to create a PIN
                // instead.
                if (!mainActivity3.hasParentalPin()) {
                    mainActivity3.showNewPinDialog(new ResultHandler(mainActivity3, (byte) 0));
                    return;
                }
                SharedPreferences sharedPreferences = mainActivity3.getSharedPreferences("FastPlayerPrefs", 0);
                String string2 = mainActivity3.getString(R.string.parental_lock_disable_option);
                String string3 = mainActivity3.getString(R.string.parental_lock_change_option);
                String string4 = mainActivity3.getString(R.string.parental_lock_edit_keywords_option);
                String string5 = mainActivity3.getString(R.string.parental_pick_option);
                String string6 = mainActivity3.getString(R.string.lock_channels_option);
                StringBuilder sb = new StringBuilder();
                // The lock-app and lock-settings flags default to false, so those entries start
                // without a check mark.
                String concat2 = sharedPreferences.getBoolean("pref_lock_app", false) ? "✓ " : "";
                sb.append(concat2);
                String string7 = mainActivity3.getString(R.string.lock_app_option);
                sb.append(string7);
                String sb2 = sb.toString();
                StringBuilder sb3 = new StringBuilder();
                String concat3 = sharedPreferences.getBoolean("pref_lock_settings", false) ? "✓ " : "";
                sb3.append(concat3);
                String string8 = mainActivity3.getString(R.string.lock_settings_option);
                sb3.append(string8);
                String sb4 = sb3.toString();
                String string9 = mainActivity3.getString(R.string.lock_buttons_option);
                StringBuilder sb5 = new StringBuilder();
                // Unlike the other flags, hiding adult content defaults to true, so this entry
                // stays checked until the user turns it off.
                String concat4 = mainActivity3.getSharedPreferences("FastPlayerPrefs", 0).getBoolean("pref_hide_adult", true) ? "✓ " : "";
                sb5.append(concat4);
                String string10 = mainActivity3.getString(R.string.hide_adult_option);
                sb5.append(string10);
                // The listener gets the preferences but not this array. The check-marked toggle
                // entries sit at zero-based positions 5, 6 and 8 of the nine.
                MainActivity.showOptionsDialog(mainActivity3, mainActivity3.getString(R.string.parental_lock_dialog_title), (CharSequence[]) new String[]{string2, string3, string4, string5, string6, sb2, sb4, string9, sb5.toString()}, null, new ParentalMenuListener(mainActivity3, sharedPreferences, (byte) 13), 12);
                return;
            case 13:
                // Reads the flag (default false) and stores its negation, so each click flips it;
                // the first click stores true.
                boolean z = !this.activity.getSharedPreferences("FastPlayerPrefs", 0).getBoolean("pref_resume_last_channel", false);
                this.activity.getSharedPreferences("FastPlayerPrefs", 0).edit().putBoolean("pref_resume_last_channel", z).apply();
                // The label is refreshed from the value just saved. apply writes to disk in the
                // background but updates the in-memory preferences at once, so the re-read sees
                // the new value. If the view is absent, the toggle is still saved.
                TextView textView = (TextView) this.activity.findViewById(R.id.tv_resume_last_value);
                if (textView != null) {
                    textView.setText(this.activity.getSharedPreferences("FastPlayerPrefs", 0).getBoolean("pref_resume_last_channel", false) ? R.string.status_enabled : R.string.status_disabled_m);
                    return;
                }
                return;
            case 14:
                MainActivity mainActivity4 = this.activity;
                String string11 = mainActivity4.getString(R.string.dialog_overlay_delay_title);
                // Labels show seconds while the values are milliseconds as floats, so 30 seconds
                // maps to 30000f. The current value from getOverlayDelayMs decides which entry is
                // checked.
                List overlayDelays = CollectionsKt.listOf(new Pair[]{new Pair(mainActivity4.getString(R.string.overlay_delay_seconds, 10), Float.valueOf(10000.0f)), new Pair(mainActivity4.getString(R.string.overlay_delay_seconds, 20), Float.valueOf(20000.0f)), new Pair(mainActivity4.getString(R.string.overlay_delay_seconds, 30), Float.valueOf(30000.0f)), new Pair(mainActivity4.getString(R.string.overlay_delay_seconds, 60), Float.valueOf(60000.0f))});
                mainActivity4.showCheckedOptions(string11, overlayDelays, mainActivity4.getOverlayDelayMs(), new ResultHandler(mainActivity4, (byte) 1));
                return;
            case 15:
                MainActivity mainActivity5 = this.activity;
                String string12 = mainActivity5.getString(R.string.dialog_reconnect_title);
                // A value of 0 is paired with the unlimited label; 10, 20 and 30 are attempt
                // limits.
                List reconnectOptions = CollectionsKt.listOf(new Pair[]{new Pair(mainActivity5.getString(R.string.status_unlimited), Float.valueOf(0.0f)), new Pair(mainActivity5.getString(R.string.reconnect_attempts, 10), Float.valueOf(10.0f)), new Pair(mainActivity5.getString(R.string.reconnect_attempts, 20), Float.valueOf(20.0f)), new Pair(mainActivity5.getString(R.string.reconnect_attempts, 30), Float.valueOf(30.0f))});
                // Defaults to 0, so the unlimited entry is preselected until a limit is saved.
                int i2 = mainActivity5.getSharedPreferences("FastPlayerPrefs", 0).getInt("pref_reconnect_max_attempts", 0);
                mainActivity5.showCheckedOptions(string12, reconnectOptions, i2, new MainActivityActionHandler(mainActivity5, (byte) 29));
                return;
            case 16:
                this.activity.showAboutDialog(true, null);
                return;
            case 17:
                MainActivity mainActivity6 = this.activity;
                mainActivity6.getServiceClient();
                // Strips the license path suffix from the server URL if it is present, then
                // appends /dl; a URL without that suffix just gets /dl appended. The result is
                // what the QR code below encodes.
                String concat5 = StringsKt.removeSuffix(LicenseConfig.getServerUrl(), "/fastplayer_license").concat("/dl");
                View inflate = mainActivity6.getLayoutInflater().inflate(R.layout.dialog_share_app, null);
                ((TextView) inflate.findViewById(R.id.tv_share_step_downloader)).setText(HtmlCompat.fromHtml(mainActivity6.getString(R.string.share_step_downloader), 0));
                ((TextView) inflate.findViewById(R.id.tv_share_step_code)).setText(mainActivity6.getString(R.string.share_step_code));
                ((TextView) inflate.findViewById(R.id.tv_share_code)).setText("2687630");
                ((TextView) inflate.findViewById(R.id.tv_share_step_url)).setText(mainActivity6.getString(R.string.share_step_url));
                ((TextView) inflate.findViewById(R.id.tv_share_url)).setText("aftv.news/2687630");
                ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_share_qr);
                // Requests a QR code with size argument 500 for the URL built above.
                Bitmap qrBitmap = MainActivity.createQrCode(500, concat5);
                // When no bitmap comes back, the image view is set to GONE (8), so the dialog
                // leaves no empty slot.
                if (qrBitmap != null) {
                    imageView.setImageBitmap(qrBitmap);
                } else {
                    imageView.setVisibility(8);
                }
                AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(mainActivity6).setTitle(mainActivity6.getString(R.string.share_dialog_title)).setView(inflate);
                String string13 = mainActivity6.getString(R.string.share_link_close);
                // The only button is a negative close button with no click handler of its own.
                dialogBuilder.setNegativeButton(string13, null);
                dialogBuilder.create().show();
                return;
            case 18:
                MainActivity mainActivity7 = this.activity;
                boolean usesExternalPlayer = mainActivity7.usesExternalPlayer();
                // Exactly one of the two entries gets a check mark, chosen by usesExternalPlayer:
                // the internal player is first and the external player second.
                String[] strArr = {(!usesExternalPlayer ? "✓ " : "") + mainActivity7.getString(R.string.external_player_internal), (usesExternalPlayer ? "✓ " : "") + mainActivity7.getString(R.string.external_player_external)};
                String string14 = mainActivity7.getString(R.string.external_player_dialog_title);
                MainActivity.showOptionsDialog(mainActivity7, string14, (CharSequence[]) strArr, null, new DialogActionHandler(mainActivity7, (byte) 13), 12);
                return;
            case 19:
                MainActivity mainActivity8 = this.activity;
                // The stored sort code is clamped to 0..2 before mapping, so a bad stored value
                // such as 7 behaves like 2.
                int h = RangesKt.coerceIn(mainActivity8.getSharedPreferences("FastPlayerPrefs", 0).getInt("pref_live_sort", 0), 0, 2);
                // Maps stored codes to list positions: 1 goes to position 2 (A → Z) and 2 to
                // position 3 (Z → A). Code 0 goes to position 0 or 1, depending on
                // shouldSortRecentFirst, so that one code covers both the recent-first and
                // playlist-order entries.
                int i3 = h != 1 ? h != 2 ? mainActivity8.shouldSortRecentFirst() ? 0 : 1 : 3 : 2;
                List sortOptions = CollectionsKt.listOf(new String[]{"Récents en tête", "Ordre de la playlist", "Chaînes A → Z", "Chaînes Z → A"});
                ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(sortOptions, 10));
                int sortIndex = 0;
                for (Object sortOption : sortOptions) {
                    int nextSortIndex = sortIndex + 1;
                    // This guards only against the counter overflowing an int, which a four-item
                    // list can never reach.
                    if (sortIndex < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    String str = (String) sortOption;
                    StringBuilder sb6 = new StringBuilder();
                    String concat6 = sortIndex == i3 ? "✓ " : "";
                    sb6.append(concat6);
                    sb6.append(str);
                    arrayList2.add(sb6.toString());
                    sortIndex = nextSortIndex;
                }
                // This dialog has an explanatory hint and passes 8 as its last argument, as does
                // every branch here that supplies a hint; branches with a null hint pass 12.
                MainActivity.showOptionsDialog(mainActivity8, "Classement", (CharSequence[]) (String[]) arrayList2.toArray(new String[0]), "Récents en tête : ce que tu regardes remonte en haut. A → Z et Z → A trient les chaînes en direct.", new DialogActionHandler(mainActivity8, (byte) 14), 8);
                return;
            case 20:
                MainActivity mainActivity9 = this.activity;
                // Each content type is paired with the string resource for its label. The list
                // goes to the listener, so a chosen row maps back to its type.
                List categoryTypes = CollectionsKt.listOf(new Pair[]{new Pair(ContentType.LIVE, Integer.valueOf(R.string.hide_cats_live)), new Pair(ContentType.MOVIE, Integer.valueOf(R.string.hide_cats_movies)), new Pair(ContentType.SERIES, Integer.valueOf(R.string.hide_cats_series))});
                // Hidden entries are stored as categoryKey values, so the count below looks each
                // category up by that same key.
                Set<String> hiddenCategoryIds = mainActivity9.getHiddenCategoryIds();
                Iterable iterable3 = categoryTypes;
                ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable3, 10));
                Iterator it2 = iterable3.iterator();
                while (it2.hasNext()) {
                    Pair cacheEntry22 = (Pair) it2.next();
                    ContentType contentType = (ContentType) cacheEntry22.getFirst();
                    int intValue = ((Number) cacheEntry22.getSecond()).intValue();
                    // Scans all loaded categories once per content type, three passes in all,
                    // counting those of this type whose key is in the hidden set.
                    ArrayList arrayList4 = mainActivity9.allCategories;
                    int i4 = 0;
                    if (!arrayList4.isEmpty()) {
                        Iterator it3 = arrayList4.iterator();
                        while (it3.hasNext()) {
                            CategoryItem categoryItem = (CategoryItem) it3.next();
                            // The overflow check runs only after an increment and fires only if
                            // the count wraps past Integer.MAX_VALUE.
                            if (categoryItem.getType() == contentType && hiddenCategoryIds.contains(MainActivity.categoryKey(categoryItem)) && ++i4 < 0) {
                                CollectionsKt.throwCountOverflow();
                                throw null;
                            }
                        }
                    }
                    StringBuilder sb7 = new StringBuilder();
                    sb7.append(mainActivity9.getString(intValue));
                    // A count suffix is added only when at least one category is hidden. With 3
                    // hidden live categories, the formatted count follows the label in parentheses
                    // after two spaces.
                    sb7.append(i4 > 0 ? "  (" + mainActivity9.getString(R.string.hide_cats_count, Integer.valueOf(i4)) + ")" : "");
                    arrayList3.add(sb7.toString());
                }
                MainActivity.showOptionsDialog(mainActivity9, mainActivity9.getString(R.string.settings_hide_categories), (CharSequence[]) arrayList3.toArray(new String[0]), null, new PlayerOptionsListener(mainActivity9, categoryTypes, (byte) 1), 12);
                return;
            case 21:
                MainActivity mainActivity10 = this.activity;
                List fontStyles = CollectionsKt.listOf(new String[]{"standard", "light", "condensed", "serif", "casual"});
                // If the saved font is not one of the five names, no entry gets a check mark.
                String appFont = mainActivity10.getAppFont();
                Iterable iterable5 = fontStyles;
                ArrayList arrayList5 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable5, 10));
                Iterator it4 = iterable5.iterator();
                while (it4.hasNext()) {
                    String str2 = (String) it4.next();
                    StringBuilder sb8 = new StringBuilder();
                    String str3 = "";
                    if (Intrinsics.areEqual(str2, appFont)) {
                        str3 = "✓ ";
                    }
                    sb8.append(str3);
                    sb8.append(mainActivity10.getFontLabel(str2));
                    arrayList5.add(sb8.toString());
                }
                // The listener is given the font list and the font that was current when the
                // dialog opened.
                MainActivity.showOptionsDialog(mainActivity10, mainActivity10.getString(R.string.settings_app_font), (CharSequence[]) arrayList5.toArray(new String[0]), null, new StyleSelectListener(fontStyles, appFont, mainActivity10, (byte) 4), 12);
                return;
            case 22:
                MainActivity mainActivity11 = this.activity;
                // pref_clock12 set to false (the default) checks the 24-hour entry and true checks
                // the 12-hour one. The third entry never carries a check mark.
                boolean z2 = mainActivity11.getSharedPreferences("FastPlayerPrefs", 0).getBoolean("pref_clock12", false);
                String concat7 = (!z2 ? "✓ " : "").concat("24 heures  (20:45)");
                String concat8 = (z2 ? "✓ " : "").concat("12 heures  (08:45 PM)");
                MainActivity.showOptionsDialog(mainActivity11, mainActivity11.getString(R.string.settings_clock), (CharSequence[]) new String[]{concat7, concat8, "🕒 " + mainActivity11.getString(R.string.home_clock_option) + "…"}, null, new DialogActionHandler(mainActivity11, (byte) 17), 12);
                return;
            case 23:
                this.activity.handleBack();
                return;
            case 24:
                MainActivity mainActivity12 = this.activity;
                // liveFormat indexes the three entries directly: 0 auto, 1 TS, 2 HLS. Any other
                // value leaves all of them unmarked.
                int liveFormat = mainActivity12.liveFormat();
                List formatOptions = CollectionsKt.listOf(new String[]{"Auto (réglage de la playlist)", "TS (MPEG-TS)", "HLS (m3u8)"});
                ArrayList arrayList6 = new ArrayList(CollectionsKt.collectionSizeOrDefault(formatOptions, 10));
                int formatIndex = 0;
                for (Object formatOption : formatOptions) {
                    int nextFormatIndex = formatIndex + 1;
                    if (formatIndex < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    String str5 = (String) formatOption;
                    StringBuilder sb9 = new StringBuilder();
                    String concat9 = formatIndex == liveFormat ? "✓ " : "";
                    sb9.append(concat9);
                    sb9.append(str5);
                    arrayList6.add(sb9.toString());
                    formatIndex = nextFormatIndex;
                }
                MainActivity.showOptionsDialog(mainActivity12, "Format du flux (direct)", (CharSequence[]) ((String[]) arrayList6.toArray(new String[0])), "Certaines playlists ne marchent qu'en TS, d'autres qu'en HLS. Essayez l'autre format si une chaîne ne démarre pas.", new DialogActionHandler(mainActivity12, (byte) 11), 8);
                return;
            case 25:
                MainActivity mainActivity13 = this.activity;
                // Each label is paired with the set of content types to clear, and the last entry
                // holds all three. The listener receives this list to resolve a pick.
                List historyOptions = CollectionsKt.listOf(new Pair[]{new Pair("Historique des chaînes", SetsKt.setOf(ContentType.LIVE)), new Pair("Historique des films", SetsKt.setOf(ContentType.MOVIE)), new Pair("Historique des séries", SetsKt.setOf(ContentType.SERIES)), new Pair("Tout effacer", SetsKt.setOf(new ContentType[]{ContentType.LIVE, ContentType.MOVIE, ContentType.SERIES}))});
                Iterable iterable6 = historyOptions;
                ArrayList arrayList7 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable6, 10));
                Iterator it5 = iterable6.iterator();
                while (it5.hasNext()) {
                    // Only the labels are shown, with no check marks, since nothing here reflects
                    // a saved state.
                    arrayList7.add((String) ((Pair) it5.next()).getFirst());
                }
                MainActivity.showOptionsDialog(mainActivity13, "Effacer l'historique", (CharSequence[]) arrayList7.toArray(new String[0]), null, new PlayerOptionsListener(mainActivity13, historyOptions, (byte) 2), 12);
                return;
            case 26:
                this.activity.checkForUpdates(true);
                return;
            case 27:
                MainActivity mainActivity14 = this.activity;
                MainActivity.showOptionsDialog(mainActivity14, mainActivity14.getString(R.string.backup_title), (CharSequence[]) new String[]{mainActivity14.getString(R.string.backup_save), mainActivity14.getString(R.string.backup_restore)}, null, new DialogActionHandler(mainActivity14, (byte) 12), 12);
                return;
            // Reached by action 28 and by any code not listed above.
            default:
                MainActivity mainActivity15 = this.activity;
                int frameRateMode = mainActivity15.getFrameRateMode();
                // Mode values are 0 auto, 1 always and 2 disabled. The entry whose value equals
                // getFrameRateMode gets the check mark, so mode 1 marks the second label.
                List frameRateOptions = CollectionsKt.listOf(new Pair[]{new Pair(0, mainActivity15.getString(R.string.frame_rate_auto)), new Pair(1, mainActivity15.getString(R.string.frame_rate_always)), new Pair(2, mainActivity15.getString(R.string.status_disabled_f))});
                Iterable iterable7 = frameRateOptions;
                ArrayList arrayList8 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable7, 10));
                Iterator it6 = iterable7.iterator();
                while (it6.hasNext()) {
                    Pair cacheEntry23 = (Pair) it6.next();
                    int intValue2 = ((Number) cacheEntry23.getFirst()).intValue();
                    String concat10 = (intValue2 == frameRateMode ? "✓ " : "").concat((String) cacheEntry23.getSecond());
                    arrayList8.add(concat10);
                }
                // The listener receives the same list, so the chosen row resolves to its mode
                // number.
                MainActivity.showOptionsDialog(mainActivity15, mainActivity15.getString(R.string.frame_rate_dialog_title), (CharSequence[]) arrayList8.toArray(new String[0]), mainActivity15.getString(R.string.frame_rate_dialog_hint), new ChoiceListener(mainActivity15, frameRateOptions, (byte) 2), 8);
                return;
        }
    }
}
