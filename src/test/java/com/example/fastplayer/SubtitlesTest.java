/*
 * Tests the subtitle controls of a playing film under Robolectric, against three local HTTP
 * servers: a backend, an Xtream server that serves the film, and a subtitle server that answers
 * both the search API and the zip downloads. setUp points the app at these servers through system
 * properties before each test starts the activity. tearDown stops the servers and clears the
 * properties. Each test walks the player's menus in a fixed order, and later steps depend on what
 * earlier ones left in the "FastPlayerPrefs" preferences and in the current media item. For
 * example, the link must load before its track can be listed, and the subtitles are turned off
 * before the delay step turns them back on.
 */
package com.example.fastplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.KeyEvent;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.Device;
import stubs.StubServer;
import stubs.SubtitleServer;
import stubs.XtreamServer;
import com.fastplayer.tv.R;

/** Subtitles of a film playing: style, a link, the tracks, the delay, and the online search with the SubDL key. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class SubtitlesTest {
    private StubServer backend;
    private XtreamServer xtream;
    private SubtitleServer subdl;

    @Before
    public void setUp() throws Exception {
        backend = new StubServer();
        xtream = new XtreamServer();
        subdl = new SubtitleServer();
        // These are set before either test starts its activity. The subtitle settings split the
        // search endpoint (apiUrl) from the address the zip files are downloaded from (baseUrl).
        System.setProperty("fastplayer.server", backend.baseUrl());
        System.setProperty("fastplayer.subdl.api", subdl.apiUrl());
        System.setProperty("fastplayer.subdl.download", subdl.baseUrl());
    }

    @After
    public void tearDown() {
        backend.stop();
        xtream.stop();
        subdl.stop();
        // Clearing the properties keeps a later test in the same JVM from reading the address of a
        // server that is now stopped.
        System.clearProperty("fastplayer.server");
        System.clearProperty("fastplayer.subdl.api");
        System.clearProperty("fastplayer.subdl.download");
    }

    private static void waitToast(String text) throws Exception {
        // Polls for up to 10000 ms until the latest toast equals text exactly. A toast that
        // follows a network load appears some time after the click, so a direct assert could read
        // an older toast.
        Session.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    private static MediaItem.SubtitleConfiguration subtitle(MainActivity activity) {
        MediaItem item = activity.player.getCurrentMediaItem();
        // Gives the first subtitle configuration of the current item, or null when there is no
        // item or it has none. The tests poll this for non-null to learn that a subtitle has been
        // attached to the film.
        return item == null || item.localConfiguration.subtitleConfigurations.isEmpty() ? null : item.localConfiguration.subtitleConfigurations.get(0);
    }

    @Test
    public void styleLinkTracksAndDelay() throws Exception {
        MainActivity activity = Session.startWithXtream(xtream.baseUrl());
        PlayerSteps.playFilm(activity, "Action", "La Course Finale");
        SharedPreferences prefs = activity.getSharedPreferences("FastPlayerPrefs", 0);

        // Style: size (no subtitle track yet: the toast about burned-in subtitles), font, colour, background.
        activity.findViewById(R.id.btn_player_subtitles).performClick();
        // The style menu must be in front, and its text as Session.dialog() gives it begins with
        // the "[Aa]" row.
        assertTrue(Session.dialog(), Session.dialog().startsWith("[Aa]"));
        PlayerSteps.pick(activity.getString(R.string.size_large));
        // The large size is stored as a scale of 1.4. The 0.001 tolerance absorbs float rounding.
        assertEquals(1.4f, prefs.getFloat("pref_subtitle_scale", 0f), 0.001f);
        // No subtitle track is loaded at this point, so the toast is the burned-in variant,
        // formatted with the name of the chosen size.
        assertEquals(activity.getString(R.string.subtitle_size_toast_burned, activity.getString(R.string.size_large)), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_player_subtitles).performClick();
        PlayerSteps.pick("Police");
        PlayerSteps.pick("Serif");
        // Serif is stored as font index 2. The default of 0 on read makes a missing key fail the
        // assert.
        assertEquals(2, prefs.getInt("pref_sub_font", 0));
        activity.findViewById(R.id.btn_player_subtitles).performClick();
        PlayerSteps.pick("Couleur");
        PlayerSteps.pick("Jaune");
        assertEquals(Color.YELLOW, prefs.getInt("pref_sub_color", 0));
        activity.findViewById(R.id.btn_player_subtitles).performClick();
        PlayerSteps.pick("Fond noir");
        // Reading with a default of true means the assert passes only if false was actually
        // written.
        assertFalse(prefs.getBoolean("pref_sub_bg", true));
        assertEquals("Fond noir retiré (contour autour des lettres)", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_player_subtitles).performClick();
        String style = PlayerSteps.rows();
        // When the menu is reopened, it must echo every earlier choice: the check mark on the
        // large size and the current value of the font, colour and background rows.
        assertTrue(style, style.contains("[✓ Grand]") && style.contains("[🔤 Police : Serif][🎨 Couleur : Jaune][⬛ Fond noir derrière le texte : Non]"));
        // Back closes the style menu, so the next button click opens a fresh menu instead of
        // stacking on this one.
        Device.key(activity, KeyEvent.KEYCODE_BACK);

        // A link that gives no subtitle (the film itself), then a link to a subtitle.
        activity.findViewById(R.id.btn_player_subtitle_tracks).performClick();
        PlayerSteps.pick("Mon lien");
        // The film's own mp4 address is given as a subtitle link. The toast below is the app's
        // refusal of a body that is not a readable subtitle file.
        PlayerSteps.type(xtream.baseUrl() + "/movie/demo/demo123/1001.mp4");
        waitToast("Ce lien ne donne pas un fichier de sous-titres (.srt, .vtt ou .ass) lisible.");
        activity.findViewById(R.id.btn_player_subtitle_tracks).performClick();
        PlayerSteps.pick("Mon lien");
        PlayerSteps.type(subdl.baseUrl() + "/subtitle/la-course-finale.fr.zip");
        // Loading and unpacking the zip is asynchronous, so the test waits up to 10 s for the item
        // to carry a subtitle configuration.
        Session.waitFor(() -> subtitle(activity) != null, 10000);
        assertEquals("🔗 Mon lien", subtitle(activity).label);
        // Attaching the subtitle keeps the same film address playing; only the item's subtitle
        // list changes.
        assertTrue(PlayerSteps.playing(activity).endsWith("/movie/demo/demo123/1001.mp4"));

        // Tracks: the link's track is listed and picked, then the subtitles are turned off.
        Session.waitFor(() -> activity.player.getCurrentTracks().isTypeSupported(C.TRACK_TYPE_TEXT), 10000);
        activity.findViewById(R.id.btn_player_subtitle_tracks).performClick();
        String menu = PlayerSteps.rows();
        // The rows come in this order: off, the link marked as current, then the online search.
        assertTrue(menu, menu.contains("[Désactivés][✓ 🔗 Mon lien][🌐 Rechercher en ligne (SubDL)]"));
        PlayerSteps.pick("🔗 Mon lien");
        assertEquals("🔗 Mon lien", prefs.getString("pref_sub_label", ""));
        // Picking a track both stores its label and clears the off flag. Each read uses the
        // opposite default, so an unwritten key fails the assert.
        assertFalse(prefs.getBoolean("pref_sub_off", true));
        activity.findViewById(R.id.btn_player_subtitle_tracks).performClick();
        PlayerSteps.pick("Désactivés");
        assertTrue(prefs.getBoolean("pref_sub_off", false));
        // Turning subtitles off is checked in two places: the preference and the player's own
        // track selection, where the text type is disabled.
        assertTrue(activity.player.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));

        // Delay: +1 s moves every time of the file and reloads it.
        activity.findViewById(R.id.btn_player_subtitle_tracks).performClick();
        // The delay row shows the current offset, 0 s before any change.
        PlayerSteps.pick("Décalage : 0 s");
        PlayerSteps.pick("+1 s");
        waitToast("Décalage des sous-titres : +1 s");
        File synced = new File(subtitle(activity).uri.getPath());
        assertEquals("synced.srt", synced.getName());
        // The reloaded configuration points at a local file named synced.srt, and one of its cues
        // must now read 00:00:03,000 --> 00:00:06,000.
        assertTrue(new String(Files.readAllBytes(synced.toPath()), "UTF-8").contains("00:00:03,000 --> 00:00:06,000"));
        // Changing the delay also re-enables text, undoing the off state set a few steps earlier.
        assertFalse(activity.player.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));
    }

    @Test
    public void onlineSubtitlesWithTheSubdlKey() throws Exception {
        MainActivity activity = Session.startWithXtream(xtream.baseUrl());
        PlayerSteps.playFilm(activity, "Action", "La Course Finale");
        SharedPreferences prefs = activity.getSharedPreferences("FastPlayerPrefs", 0);

        // No key yet: the search asks for it; once saved, the languages; French is found and loaded.
        activity.findViewById(R.id.btn_player_subtitle_tracks).performClick();
        PlayerSteps.pick("Rechercher en ligne");
        // With no key saved, the online search opens the key prompt instead of the language list.
        assertTrue(Session.dialog(), Session.dialog().startsWith("[🔑 Clé SubDL]"));
        PlayerSteps.type("cle-demo-subdl");
        assertEquals("Clé SubDL enregistrée ✅", ShadowToast.getTextOfLatestToast());
        assertEquals("cle-demo-subdl", prefs.getString("pref_subdl_key", ""));
        // Saving the key leads straight on to the language dialog, which the test waits up to 5 s
        // for.
        Session.waitFor(() -> Session.dialog() != null && Session.dialog().startsWith("[🌐 Sous-titres en ligne (SubDL)]"), 5000);
        PlayerSteps.pick(activity.getString(R.string.language_french));
        Session.waitFor(() -> subtitle(activity) != null, 10000);
        assertEquals("🌐 SubDL (fr)", subtitle(activity).label);
        // The search must carry the typed key, the title with its spaces encoded as %20, the
        // upper-case language code, 10 results per page and the movie type. The request list is
        // the failure message, to help diagnosis.
        assertTrue(subdl.requests.toString(), subdl.requests.contains(
                "/api/v1/subtitles?api_key=cle-demo-subdl&film_name=La%20Course%20Finale&languages=FR&subs_per_page=10&type=movie"));
        // After the search, the zip that the result points to must also have been downloaded.
        assertTrue(subdl.requests.contains("/subtitle/la-course-finale.fr.zip"));

        // None in German.
        activity.findViewById(R.id.btn_player_subtitle_tracks).performClick();
        PlayerSteps.pick("Rechercher en ligne");
        PlayerSteps.pick(activity.getString(R.string.language_german));
        // A search for German returns nothing, and the not-found toast is the result.
        waitToast(activity.getString(R.string.subs_online_not_found));

        // A key the service does not know, then a key with no searches left.
        String[][] keys = {{"cle-inconnue", activity.getString(R.string.subs_online_unavailable)}, {"cle-epuisee", activity.getString(R.string.subs_online_quota)}};
        for (String[] key : keys) {
            activity.findViewById(R.id.btn_player_subtitle_tracks).performClick();
            PlayerSteps.pick("🔑 Clé SubDL");
            PlayerSteps.type(key[0]);
            Session.waitFor(() -> Session.dialog() != null && Session.dialog().startsWith("[🌐 Sous-titres en ligne (SubDL)]"), 5000);
            PlayerSteps.pick(activity.getString(R.string.language_french));
            waitToast(key[1]);
        }

        // The service out of reach.
        subdl.stop();
        activity.findViewById(R.id.btn_player_subtitle_tracks).performClick();
        PlayerSteps.pick("Rechercher en ligne");
        PlayerSteps.pick(activity.getString(R.string.language_french));
        waitToast(activity.getString(R.string.subs_online_network));

        // The key removed: the search asks for a key again.
        activity.findViewById(R.id.btn_player_subtitle_tracks).performClick();
        PlayerSteps.pick("🔑 Clé SubDL");
        // Confirming an empty field removes the key.
        PlayerSteps.type("");
        assertEquals("Clé SubDL retirée", ShadowToast.getTextOfLatestToast());
        // Reading with a null default shows that the key is kept as an empty string rather than
        // deleted.
        assertEquals("", prefs.getString("pref_subdl_key", null));
        activity.findViewById(R.id.btn_player_subtitle_tracks).performClick();
        PlayerSteps.pick("Rechercher en ligne");
        // An empty key is treated like no key, so the prompt comes back.
        assertTrue(Session.dialog(), Session.dialog().startsWith("[🔑 Clé SubDL]"));
    }
}
