/*
 * Drives MainActivity's settings screens under Robolectric against a local StubServer and checks
 * that each home style, appearance, clock, font, text-size and language choice is stored and shows
 * on screen. Each test calls start(), which waits until the home screen has finished loading, then
 * works through the SettingsUi helpers click, pick, rows and dialog. Choices that recreate the
 * activity are followed by reading controller.get() again, since the old instance is gone. setUp
 * points the app at the stub, and tearDown ends the activity before stopping the server.
 */
package com.example.fastplayer;

import static com.example.fastplayer.SettingsUi.click;
import static com.example.fastplayer.SettingsUi.dialog;
import static com.example.fastplayer.SettingsUi.pick;
import static com.example.fastplayer.SettingsUi.prefs;
import static com.example.fastplayer.SettingsUi.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.graphics.ColorUtils;
import androidx.test.platform.app.InstrumentationRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.Device;
import stubs.StubServer;
import com.fastplayer.tv.R;

import unnamed.Screen;
import unnamed.ThemeColors;

/** The home style, the appearance dialog, the clock, the app font, font scale and language. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class AppearanceTest {
    private StubServer backend;
    private ActivityController<MainActivity> controller;
    /**
     * Reassigned after every restart; a stale reference would point at a destroyed activity.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = new StubServer();
        // The stub's address goes in this system property, which tearDown clears so one test's
        // server does not carry into the next.
        System.setProperty("fastplayer.server", backend.baseUrl());
        // Out of touch mode, views take focus as with a remote; the button-colour check reads the
        // border of the focused view.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        SettingsUi.keepFamilyPlaylist(backend.baseUrl());
    }

    @After
    public void tearDown() {
        // Only a live activity is taken through pause, stop and destroy, so one a test already
        // ended is not driven twice.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        backend.stop();
        System.clearProperty("fastplayer.server");
    }

    @Test
    public void eachHomeStyleIsKeptAndTheAppComesBackHome() throws Exception {
        start();
        // keys and names are parallel: names[i] is the label picked for keys[i], and keys[i]
        // doubles as the assertion message.
        String[] keys = {"canal", "cinema", "classic", "modern", "panorama", "studio", "vitrine"};
        int[] names = {R.string.home_style_canal, R.string.home_style_cinema, R.string.home_style_classic, R.string.home_style_modern,
                R.string.home_style_panorama, R.string.home_style_studio, R.string.home_style_vitrine};
        // The style in force on a fresh start; each pass expects the previous choice to carry the
        // check mark.
        String current = text(R.string.home_style_classic);
        // The last channel resumes at start, but a new style shows its home.
        click(activity, R.id.btn_home_settings);
        click(activity, R.id.row_resume_last);
        // A stored last channel gives resume something to open, which makes the HOME checks below
        // meaningful; commit() writes it synchronously, before any restart reads it.
        SettingsUi.prefs().edit().putString("pref_last_live_channel_json", "[{\"id\":\"info\",\"name\":\"Info Direct\"}]").commit();
        for (int i = 0; i < keys.length; i++) {
            // Kept to prove below that picking a style recreated the activity.
            MainActivity before = activity;
            // Settings is opened only when the screen is elsewhere; the end of each pass leaves it
            // open.
            if (activity.currentScreen != Screen.SETTINGS) {
                click(activity, R.id.btn_home_settings);
            }
            click(activity, R.id.row_appearance);
            pick(text(R.string.settings_home_style));
            // The dialog marks the style in force with a check mark and a space before its name.
            assertTrue(rows().contains("✓ " + current));
            pick(text(names[i]));
            current = text(names[i]);
            // The app starts again with the style, back on the home screen.
            activity = controller.get();
            assertTrue(keys[i], activity != before);
            waitFor(() -> activity.currentScreen == Screen.HOME);
            // Waiting a further 300 ms and checking HOME again catches a late switch to the
            // resumed live channel.
            Device.settle(300);
            assertEquals(keys[i], Screen.HOME, activity.currentScreen);
            // getHomeStyle returns the stored key, not the translated name.
            assertEquals(keys[i], activity.getHomeStyle());
            if (keys[i].equals("studio")) {
                // The studio home: today's date, and when the live list was last updated.
                waitFor(() -> ((TextView) activity.findViewById(R.id.tv_studio_live_update)).getText().toString().startsWith(activity.getString(R.string.studio_last_update, "")));
                // The expected date uses the same pattern and the default locale, so it follows
                // the device's language.
                assertEquals(new SimpleDateFormat("EEE d MMM yyyy", Locale.getDefault()).format(new Date()), ((TextView) activity.findViewById(R.id.tv_studio_date)).getText().toString());
            }
            click(activity, R.id.btn_home_settings);
            click(activity, R.id.row_appearance);
            // The first row shows the current style after a colon.
            assertTrue(rows().get(0).endsWith(" : " + text(names[i])));
            // Dismissing leaves the settings screen open for the next pass.
            dialog().dismiss();
        }
    }

    @Test
    public void appearanceDialogColoursPhotoPanelListsBordersAndPreview() throws Exception {
        start();
        click(activity, R.id.btn_home_settings);

        // Home colour: the home takes the tint.
        appearance("Couleur de l'accueil");
        pick("Bleu nuit");
        // The home background is a plain ColorDrawable holding exactly the colour of the Bleu nuit
        // choice.
        assertEquals(0xFF0B1730, ((ColorDrawable) activity.findViewById(R.id.screen_home).getBackground()).getColor());

        // Buttons colour: back home, the focused button's border.
        appearance("Couleur des boutons");
        pick("Rouge");
        // Back returns home and DPAD_DOWN moves focus onto a button, so findFocus() below has a
        // view; palette index 2 is the colour picked as Rouge.
        Device.key(activity, KeyEvent.KEYCODE_BACK);
        Device.key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(ThemeColors.BUTTON_COLORS[2], shadowOf((GradientDrawable) activity.getWindow().getDecorView().findFocus().getBackground()).getStrokeColor());
        click(activity, R.id.btn_home_settings);

        // Home photo: picked from the device, then removed.
        appearance(text(R.string.home_photo_title));
        // With no photo saved, the dialog offers only the pick row; the remove row appears once a
        // photo exists.
        assertEquals(List.of(text(R.string.home_photo_pick)), rows());
        pick(text(R.string.home_photo_pick));
        // Robolectric records the picker request instead of launching it; peek leaves it in the
        // queue.
        ShadowActivity.IntentForResult asked = shadowOf(activity).peekNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, asked.intent.getAction());
        // A real 64×36 PNG in the cache gives the app a readable file behind the returned Uri.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plage.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 120, 200));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands back the picker's result as if the user chose that file.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The test waits for the success toast before checking the file, since saving may finish
        // after receiveResult returns.
        waitFor(() -> text(R.string.home_photo_done).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.getHomePhotoFile().exists());
        appearance(text(R.string.home_photo_title));
        pick(text(R.string.home_photo_remove));
        // Removing the photo deletes the file itself.
        assertFalse(activity.getHomePhotoFile().exists());

        // Live panel colour and transparency.
        appearance(text(R.string.live_color_title));
        pick(text(R.string.live_color_navy));
        appearance(text(R.string.live_alpha_title));
        pick(text(R.string.live_alpha_light));

        // Lists: colour, font, posters per row.
        appearance("Listes");
        pick("Couleur des listes");
        pick("Vert");
        // The list colour comes from the same palette as the buttons, index 3 being Vert.
        assertEquals(ThemeColors.BUTTON_COLORS[3], (int) activity.resolveButtonColor());
        appearance("Listes");
        pick("Police des listes");
        pick("Chasse fixe");
        // Changing the list font recreates the activity, so the reference is fetched again and the
        // home screen awaited.
        activity = controller.get();
        waitFor(() -> activity.currentScreen == Screen.HOME);
        // Chasse fixe is stored as the key mono.
        assertEquals("mono", prefs().getString("pref_list_font", ""));
        click(activity, R.id.btn_home_settings);
        appearance("Listes");
        pick("Affiches par ligne");
        pick("6 par ligne");
        assertEquals(6, activity.getPosterColumns());

        // Borders off, cinema preview on.
        appearance("Bordures des listes");
        // The borders row toggles at once and reports the new state only through a toast, with no
        // submenu.
        assertEquals(text(R.string.list_borders_off), ShadowToast.getTextOfLatestToast());
        assertFalse(ThemeColors.isDarkTheme(activity));
        appearance("Aperçu vidéo");
        assertEquals("Aperçu vidéo désactivé (image fixe)", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isCinemaPreviewEnabled());

        // The live panel shows its colour and transparency.
        activity.handleBack();
        click(activity, R.id.btn_home_live);
        waitFor(() -> activity.currentScreen == Screen.LIVE);
        // The live panel's background is the navy picked above with its alpha replaced by 160 of
        // 255, the light transparency.
        assertEquals(ColorUtils.setAlphaComponent(0xFF0B1A33, 160), ((ColorDrawable) activity.findViewById(R.id.screen_live).getBackground()).getColor());
    }

    @Test
    public void clockFontScaleFontAndLanguage() throws Exception {
        start();
        click(activity, R.id.btn_home_settings);

        // 12 h, then the clock at the bottom left, then hidden.
        click(activity, R.id.row_clock);
        pick("12 heures");
        // The clock row's value shows the chosen format.
        assertEquals("12 h", ((TextView) activity.findViewById(R.id.tv_clock_value)).getText().toString());
        click(activity, R.id.row_clock);
        // The position is set through the clock-options submenu.
        pick(text(R.string.home_clock_option));
        pick(text(R.string.home_clock_pos_bl));
        activity.handleBack();
        TextView clock = activity.findViewById(R.id.home_clock);
        assertTrue(clock.isShown());
        // Two-digit hours and minutes, a space, then a marker such as pm for the 12-hour clock.
        assertTrue(clock.getText().toString(), clock.getText().toString().matches("\\d\\d:\\d\\d \\S+"));
        // Bottom left is BOTTOM with START, so it follows the layout direction.
        assertEquals(Gravity.BOTTOM | Gravity.START, ((FrameLayout.LayoutParams) clock.getLayoutParams()).gravity);
        click(activity, R.id.btn_home_settings);
        click(activity, R.id.row_clock);
        pick(text(R.string.home_clock_option));
        // The show row toggles; picking it while shown hides the clock, which the toast confirms.
        pick(text(R.string.home_clock_show));
        assertEquals(text(R.string.home_clock_off), ShadowToast.getTextOfLatestToast());
        activity.handleBack();
        // clock is still the same view, since hiding it does not recreate the activity.
        assertFalse(clock.isShown());

        // The app font (the app restarts with it).
        click(activity, R.id.btn_home_settings);
        // Read before the change, for comparison after the restart the font causes.
        Typeface standard = ((TextView) activity.findViewById(R.id.home_clock)).getTypeface();
        click(activity, R.id.row_app_font);
        pick("Avec empattements");
        activity = controller.get();
        waitFor(() -> activity.currentScreen == Screen.HOME);
        assertEquals("serif", activity.getAppFont());
        assertFalse(standard.equals(((TextView) activity.findViewById(R.id.home_clock)).getTypeface()));

        // The text size: the app restarts, and the next start has the larger text.
        click(activity, R.id.btn_home_settings);
        click(activity, R.id.row_font_scale);
        pick("Grand");
        // The text size is applied by finishing and starting MainActivity again with a
        // restart_from_settings extra; Robolectric only records that intent, so the test destroys
        // the old controller and builds a new one from it.
        waitFor(() -> activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertTrue(restart.getBooleanExtra("restart_from_settings", false));
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class, restart).setup();
        activity = controller.get();
        waitFor(() -> activity.currentScreen == Screen.HOME);
        // Grand gives a font scale of 1.15; the delta absorbs float rounding.
        assertEquals(1.15f, activity.getResources().getConfiguration().fontScale, 0.001f);

        // The language.
        click(activity, R.id.btn_home_settings);
        click(activity, R.id.row_language);
        pick(text(R.string.language_english));
        assertEquals("en", prefs().getString("pref_app_language", ""));
        // The language is also handed to AppCompat as the application locales.
        assertEquals("en", AppCompatDelegate.getApplicationLocales().toLanguageTags());
    }

    private void appearance(String row) throws Exception {
        click(activity, R.id.row_appearance);
        pick(row);
    }

    private void start() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Waiting for the loading indicator to hide keeps the first clicks from landing on a
        // screen still loading.
        waitFor(() -> activity.currentScreen == Screen.HOME && activity.loadingProgress.getVisibility() != View.VISIBLE);
    }

    private String text(int id) {
        return activity.getString(id);
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        SettingsUi.waitFor(condition);
    }
}
