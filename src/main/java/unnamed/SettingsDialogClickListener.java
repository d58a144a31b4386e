/*
 * Handles clicks from MainActivity's settings dialogs as a Kotlin Function2 that takes the
 * DialogInterface and the index of the clicked row. Kind 0 is the settings menu: each row
 * dismisses the dialog, then either opens a follow-up choice dialog whose current value is
 * prefixed with "✓ " or flips a stored preference at once. Any other kind handles the home clock
 * dialog. Preferences are read from "FastPlayerPrefs", many through host.scopedPrefKey, and every
 * path returns Unit.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.example.fastplayer.MainActivity;
import com.fastplayer.tv.R;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsDialogClickListener implements Function2 {
    /**
     * Only 0 reaches the settings-row switch; every other value takes the clock branch.
     */
    public final byte kind;
    public final MainActivity activity;
    /**
     * Holds the state at the moment the dialog was built: clock visibility for the clock branch,
     * and list-borders state for kind 0, where only the default row reads it.
     */
    public final boolean current;

    public SettingsDialogClickListener(MainActivity activity, boolean current, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.current = current;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        int index = 0;
        // The default label sits before case 0, but switch matching does not depend on order, so
        // kind 0 still goes to its own case.
        switch (i) {
            default:
                // Home clock dialog.
                MainActivity owner = this.activity;
                boolean shown = this.current;
                DialogInterface d = (DialogInterface) obj;
                int which = ((Integer) obj2).intValue();
                d.dismiss();
                android.content.SharedPreferences p = owner.getSharedPreferences("FastPlayerPrefs", 0);
                // Row 0 flips the captured shown flag rather than re-reading the preference. Any
                // other row stores a clock style as which - 1 and forces the clock on, so row 3
                // stores 2.
                if (which == 0) {
                    p.edit().putBoolean(owner.baseTitle, !shown).apply();
                    ToastHelper.showToast(owner, !shown ? R.string.home_clock_on : R.string.home_clock_off, owner, 0);
                } else {
                    android.content.SharedPreferences.Editor editor = p.edit();
                    java.lang.String key = owner.scopedPrefKey(owner.baseUrl);
                    editor.putInt(key, which - 1).putBoolean(owner.baseTitle, true).apply();
                }
                // Runs after both branches, so the home screen picks up the value just written.
                owner.updateHomeClock();
                return Unit.INSTANCE;
            case 0: {
                MainActivity host = this.activity;
                boolean bordersOn = this.current;
                DialogInterface dialogInterface = (DialogInterface) obj;
                int row = ((Integer) obj2).intValue();
                dialogInterface.dismiss();
                // Rows 0–5 and 7–9 have their own cases; row 6 and any index above 9 fall to
                // default, which toggles list borders.
                switch (row) {
                    case 0: {
                        // Home style dialog.
                        java.lang.String current = host.getHomeStyle();
                        // keys and names are parallel arrays of seven, so the label at i belongs
                        // to key i. If current is "modern", pos[3] gets the check mark; an unknown
                        // style marks no row.
                        java.lang.String[] keys = {"canal", "cinema", "classic", "modern", "panorama", "studio", "vitrine"};
                        java.lang.String[] names = {host.getString(R.string.home_style_canal), host.getString(R.string.home_style_cinema), host.getString(R.string.home_style_classic), host.getString(R.string.home_style_modern), host.getString(R.string.home_style_panorama), host.getString(R.string.home_style_studio), host.getString(R.string.home_style_vitrine)};
                        java.lang.String[] pos = new java.lang.String[7];
                        while (index < 7) {
                            boolean pick = Intrinsics.areEqual(keys[index], current);
                            pos[index] = pick ? "✓ " + names[index] : names[index];
                            index++;
                        }
                        // The listener is given the same keys array and the current style, so keys
                        // must keep the order of the rows shown.
                        MainActivity.showChoiceDialog(host, host.getString(R.string.settings_home_style), pos, host.getString(R.string.home_style_dialog_msg), new StyleSelectListener(keys, current, host, (byte) 5), 8);
                        break;
                    }
                    case 1: {
                        // Defaults to "none" when no tint is stored for this scope.
                        java.lang.String currentTint = host.getSharedPreferences("FastPlayerPrefs", 0).getString(host.scopedPrefKey("pref_home_tint"), "none");
                        Iterable options = host.tintIds;
                        // The list is presized to the iterable's size, or to 10 when the iterable
                        // is not a Collection.
                        java.util.Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(options, 10));
                        for (Object option : options) {
                            int next = index + 1;
                            // This check fails only if the counter overflows past
                            // Integer.MAX_VALUE items, in which case throwIndexOverflow throws.
                            if (index >= 0) {
                                java.lang.String id = (java.lang.String) option;
                                boolean on = Intrinsics.areEqual(id, currentTint);
                                // Labels come from tintKeys at the same position, so tintKeys must
                                // be at least as long as tintIds or get throws.
                                collection.add((on ? "✓ " : "") + ((java.lang.String) host.tintKeys.get(index)));
                                index = next;
                            } else {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                        }
                        java.lang.String[] items = (java.lang.String[]) ((java.util.List) collection).toArray(new java.lang.String[0]);
                        MainActivity.showChoiceDialog(host, "Couleur de l'accueil", items, (java.lang.String) null, new DialogActionHandler(host, (byte) 23), 12);
                        break;
                    }
                    case 2: {
                        // Falls back to "default" when no button color is stored for this scope.
                        java.lang.String currentButton = host.getSharedPreferences("FastPlayerPrefs", 0).getString(host.scopedPrefKey("pref_btn_color"), "default");
                        Iterable options = host.getSortOptions();
                        java.util.Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(options, 10));
                        for (Object option : options) {
                            int next = index + 1;
                            if (index >= 0) {
                                java.lang.String id = (java.lang.String) option;
                                boolean on = Intrinsics.areEqual(id, currentButton);
                                // The ids come from getSortOptions and the labels from
                                // getSubtitleOptions at the same index, so the two lists must line
                                // up in order and length.
                                collection.add((on ? "✓ " : "") + ((java.lang.String) host.getSubtitleOptions().get(index)));
                                index = next;
                            } else {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                        }
                        java.lang.String[] items = (java.lang.String[]) ((java.util.List) collection).toArray(new java.lang.String[0]);
                        MainActivity.showChoiceDialog(host, "Couleur des boutons", items, (java.lang.String) null, new DialogActionHandler(host, (byte) 25), 12);
                        break;
                    }
                    case 3: {
                        // Home photo dialog.
                        java.lang.String[] labels = host.getHomePhotoFile().exists() ? new java.lang.String[]{host.getString(R.string.home_photo_pick), host.getString(R.string.home_photo_remove)} : new java.lang.String[]{host.getString(R.string.home_photo_pick)};
                        MainActivity.showChoiceDialog(host, host.getString(R.string.home_photo_title), labels, host.getString(R.string.home_photo_hint), new DialogActionHandler(host, (byte) 22), 8);
                        break;
                    }
                    case 4: {
                        // Live panel color.
                        int currentColor = host.getLivePanelColor();
                        java.lang.String[] items = {host.getString(R.string.live_color_default), host.getString(R.string.live_color_black), host.getString(R.string.live_color_grey), host.getString(R.string.live_color_navy), host.getString(R.string.live_color_wine), host.getString(R.string.live_color_green), host.getString(R.string.live_color_purple), host.getString(R.string.live_color_brown)};
                        Iterable options = CollectionsKt.listOf(items);
                        java.util.Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(options, 10));
                        for (Object option : options) {
                            int next = index + 1;
                            if (index >= 0) {
                                java.lang.String label = (java.lang.String) option;
                                // The mark is set by comparing the row position with the stored
                                // color index, so a stored 2 marks the third label.
                                boolean on = index == currentColor;
                                collection.add((on ? "✓ " : "") + label);
                                index = next;
                            } else {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                        }
                        java.lang.String[] rows = (java.lang.String[]) ((java.util.List) collection).toArray(new java.lang.String[0]);
                        MainActivity.showChoiceDialog(host, host.getString(R.string.live_color_title), rows, host.getString(R.string.live_alpha_hint), new DialogActionHandler(host, (byte) 26), 8);
                        break;
                    }
                    case 5: {
                        // Live panel transparency.
                        int currentAlpha = host.getLivePanelAlpha();
                        java.lang.String[] labels = {host.getString(R.string.live_alpha_dark), host.getString(R.string.live_alpha_normal), host.getString(R.string.live_alpha_light), host.getString(R.string.live_alpha_more), host.getString(R.string.live_alpha_max)};
                        Iterable options = CollectionsKt.listOf(labels);
                        java.util.Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(options, 10));
                        for (Object option : options) {
                            int next = index + 1;
                            if (index >= 0) {
                                java.lang.String label = (java.lang.String) option;
                                // The stored alpha is compared with the value in hiddenItems at
                                // the same position, so hiddenItems needs at least five entries.
                                boolean on = ((java.lang.Number) host.hiddenItems.get(index)).intValue() == currentAlpha;
                                collection.add((on ? "✓ " : "") + label);
                                index = next;
                            } else {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                        }
                        java.lang.String[] items = (java.lang.String[]) ((java.util.List) collection).toArray(new java.lang.String[0]);
                        MainActivity.showChoiceDialog(host, host.getString(R.string.live_alpha_title), items, host.getString(R.string.live_alpha_hint), new DialogActionHandler(host, (byte) 19), 8);
                        break;
                    }
                    case 7: {
                        // Matches button toggle; weak devices get a warning before enabling.
                        boolean on = host.getSharedPreferences("FastPlayerPrefs", 0).getBoolean(host.matchesPrefKey, true);
                        if (on) {
                            MainActivity.setMatchesEnabled(host, false);
                        } else if (host.isLowRamDevice()) {
                            AlertDialogBuilder builder = new AlertDialogBuilder(host).setTitle("⚠ " + host.getString(R.string.matches_button));
                            java.lang.String string = host.getString(R.string.matches_weak_warning);
                            builder.params.message = string;
                            builder.setPositiveButton(host.getString(R.string.matches_enable_anyway), new AboutOkListener(host, (byte) 2));
                            builder.setNegativeButton(host.getString(R.string.btn_cancel), (android.content.DialogInterface.OnClickListener) null);
                            AlertDialog dialog = builder.create();
                            host.focusDialogButton(dialog);
                        } else {
                            MainActivity.setMatchesEnabled(host, true);
                        }
                        break;
                    }
                    case 8: {
                        // List appearance settings.
                        android.content.SharedPreferences prefs = host.getSharedPreferences("FastPlayerPrefs", 0);
                        java.lang.String listKey = prefs.getString(host.scopedPrefKey("pref_list_color"), "auto");
                        // Guards against a stored null, so later equals calls always have a key.
                        if (listKey == null) {
                            listKey = "auto";
                        }
                        java.lang.String listLabel;
                        if (listKey.equals("auto")) {
                            listLabel = "Comme les boutons";
                        } else {
                            java.util.ArrayList labels = host.getSubtitleOptions();
                            // indexOf gives -1 for a key not in the list, getOrNull then gives
                            // null, and the raw key is shown instead, so a stored "x" shows as
                            // "x".
                            java.lang.String label = (java.lang.String) CollectionsKt.getOrNull(labels, host.getSortOptions().indexOf(listKey));
                            listLabel = label != null ? label : listKey;
                        }
                        java.lang.String listColor = "🎨 Couleur des listes : ".concat(listLabel);
                        // Font and text sizes use unscoped keys, unlike the list color, and both
                        // sizes default to 100.
                        java.lang.String listFontSource = prefs.getString("pref_list_font", "app");
                        java.lang.String listFont = host.describeSource(listFontSource != null ? listFontSource : "app");
                        java.lang.String textLiveSize = "📺 Taille texte Live : " + prefs.getInt("pref_list_pct_live", 100) + " %";
                        java.lang.String textVodSize = "🎬 Taille texte Films / Séries : " + prefs.getInt("pref_list_pct_vod", 100) + " %";
                        java.lang.String posters = "🖼 Affiches par ligne (Films / Séries) : " + host.getPosterColumns();
                        // The row positions follow this array's order: color, font, Live size,
                        // Films/Series size, posters per row.
                        java.lang.String[] items = {listColor, "🔤 Police des listes : ".concat(listFont), textLiveSize, textVodSize, posters};
                        MainActivity.showChoiceDialog(host, "Listes", items, (java.lang.String) null, new DialogActionHandler(host, (byte) 24), 12);
                        break;
                    }
                    case 9: {
                        // Cinema preview toggle.
                        boolean on = host.isCinemaPreviewEnabled();
                        // Stores the negation of the value it read; if on was false, true is
                        // saved, a preview is scheduled, and the second player is released only
                        // when turning the preview off.
                        host.getSharedPreferences("FastPlayerPrefs", 0).edit().putBoolean("pref_cinema_preview", !on).apply();
                        android.widget.Toast.makeText(host, !on ? "Aperçu vidéo activé" : "Aperçu vidéo désactivé (image fixe)", 0).show();
                        if (!on) {
                            host.schedulePreview();
                        } else {
                            host.releasePlayer2();
                        }
                        break;
                    }
                    default: {
                        // List borders toggle.
                        java.lang.String borderKey = ThemeColors.profileId(host);
                        android.content.SharedPreferences prefs = ThemeColors.prefs(host);
                        boolean value = !bordersOn;
                        prefs.edit().putBoolean("pref_list_borders|".concat(borderKey), value).apply();
                        ThemeColors.listBorders = value;
                        ThemeColors.listBordersKey = borderKey;
                        // Only adapters that already exist are refreshed, so borders update on the
                        // lists that are currently built.
                        if (host.adapter != null) {
                            host.adapter.notifyDataSetChanged();
                        }
                        if (host.liveCategoryAdapter != null) {
                            host.liveCategoryAdapter.notifyDataSetChanged();
                        }
                        if (host.vodScreenAdapter != null) {
                            host.vodScreenAdapter.notifyDataSetChanged();
                        }
                        // The toast shows the new state, the opposite of bordersOn.
                        ToastHelper.showToast(host, !bordersOn ? R.string.list_borders_on : R.string.list_borders_off, host, 0);
                        break;
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
