/*
 * Drives MainActivity's live channel list through long-press menus and dialogs against a local
 * XtreamServer. The checks read names from visibleItems, stored channel edits and custom streams,
 * toasts, the player's current item and the clipboard. Each test begins with live(), which starts
 * the app on the Xtream URL, presses centre and waits for five channels. Steps within the channel
 * test run in order and build on each other: later steps use the name "Info Plus" given by the
 * rename, and the hide and move steps work on the list left by the link edits. setUp and tearDown
 * start and stop both servers and set and clear the fastplayer.server property around each test.
 */
package com.example.fastplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.example.fastplayer.models.StreamItem;

import stubs.Device;
import stubs.StubServer;
import stubs.XtreamServer;
import com.fastplayer.tv.R;

import unnamed.Screen;

/** The channel menu (rename, links, hide, move), custom channels, a stream link shown or copied behind the PIN. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class ChannelMenuTest {
    /**
     * The channel list's view id, searched by text for every long press and click on a channel
     * row.
     */
    private static final int CHANNELS = R.id.category_list3;
    private StubServer backend;
    private XtreamServer xtream;

    @Before
    public void setUp() throws Exception {
        backend = new StubServer();
        xtream = new XtreamServer();
        // Set in setUp, so it is already in place when each test starts the activity; tearDown
        // clears it again.
        System.setProperty("fastplayer.server", backend.baseUrl());
    }

    @After
    public void tearDown() {
        backend.stop();
        xtream.stop();
        System.clearProperty("fastplayer.server");
    }

    /**
     * Keeps the order of visibleItems, so equals on the result checks order as well as membership.
     */
    private static List<String> names(MainActivity activity) {
        ArrayList<String> names = new ArrayList<>();
        for (StreamItem s : activity.visibleItems) {
            names.add(s.getName());
        }
        return names;
    }

    /** Waits for the channel list to show these names; fails with what it shows. */
    private static void waitNames(MainActivity activity, List<String> expected) throws Exception {
        try {
            // waitFor throws AssertionError on timeout; the catch re-asserts with the latest
            // dialog and toast in the message, so a failure shows what the screen offered. If the
            // names match just after the timeout, the assertEquals passes.
            Session.waitFor(() -> names(activity).equals(expected), 8000);
        } catch (AssertionError e) {
            assertEquals(Session.dialog() + " " + ShadowToast.getTextOfLatestToast(), expected, names(activity));
        }
    }

    private static MainActivity live(XtreamServer xtream) throws Exception {
        MainActivity activity = Session.startWithXtream(xtream.baseUrl());
        // After the centre key on the screen just started, the helper expects the five channels
        // the first test lists.
        Device.key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Session.waitFor(() -> activity.visibleItems.size() == 5, 8000);
        return activity;
    }

    @Test
    public void channelMenuRenamesEditsLinksHidesMovesAndCustomChannels() throws Exception {
        MainActivity activity = live(xtream);
        assertEquals(List.of("Info 24", "Monde Direct", "Sport 1", "Sport 2", "Kids TV"), names(activity));

        BrowseActions.longPress(activity, CHANNELS, "Info 24");
        BrowseActions.pick(activity.getString(R.string.rename_channel_option));
        BrowseActions.type(0, "Info Plus");
        BrowseActions.button(DialogInterface.BUTTON_POSITIVE);
        // The list refreshes asynchronously, so this waits for the new name instead of asserting
        // at once.
        Session.waitFor(() -> names(activity).contains("Info Plus"), 8000);

        // Links: a link that is no http(s) is refused; the main link then plays in place of the playlist's.
        String other = xtream.baseUrl() + "/live/demo/demo123/201.ts";
        BrowseActions.longPress(activity, CHANNELS, "Monde Direct");
        BrowseActions.pick("Modifier la chaîne");
        BrowseActions.type(0, "ftp://ailleurs");
        BrowseActions.button("Enregistrer le lien principal");
        // The ftp link is refused by keeping the dialog open, so the next type() writes into the
        // same dialog's first field.
        assertTrue(Session.dialog() != null);
        BrowseActions.type(0, other);
        BrowseActions.button("Enregistrer le lien principal");
        assertEquals("Enregistré ✅", ShadowToast.getTextOfLatestToast());
        BrowseActions.longPress(activity, CHANNELS, "Monde Direct");
        BrowseActions.pick("Modifier la chaîne");
        // Field 1 of the same dialog holds the backup link.
        BrowseActions.type(1, xtream.baseUrl() + "/live/demo/demo123/202.ts");
        BrowseActions.button("Enregistrer le lien de secours");
        assertEquals("Enregistré ✅", ShadowToast.getTextOfLatestToast());
        // Edits are keyed by the channel's stream id, here "102"; getSecond() is the backup link
        // just saved.
        assertEquals(xtream.baseUrl() + "/live/demo/demo123/202.ts", activity.loadChannelEdits().get("102").getSecond());
        Session.waitFor(() -> BrowseActions.row(activity, CHANNELS, "Monde Direct") != null, 8000);
        BrowseActions.click(activity, CHANNELS, "Monde Direct");
        Session.waitFor(() -> activity.player != null && activity.player.getCurrentMediaItem() != null, 8000);
        // Playback uses the saved main link (201.ts), not the backup (202.ts) nor the playlist's
        // own link.
        assertEquals(other, activity.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals(Screen.LIVE, activity.currentScreen);

        // Hide, then move "Kids TV" before "Info Plus".
        BrowseActions.longPress(activity, CHANNELS, "Sport 2");
        BrowseActions.pick("Masquer / supprimer");
        BrowseActions.pick("Masquer cette chaîne");
        assertEquals("Chaîne masquée", ShadowToast.getTextOfLatestToast());
        assertFalse(names(activity).contains("Sport 2"));
        BrowseActions.longPress(activity, CHANNELS, "Kids TV");
        BrowseActions.pick("Déplacer cette chaîne");
        BrowseActions.click(activity, CHANNELS, "Info Plus");
        // Moving picks the channel, then clicks the target; the moved channel lands directly
        // before it, so its index is one less.
        Session.waitFor(() -> names(activity).indexOf("Kids TV") == names(activity).indexOf("Info Plus") - 1, 8000);

        // A channel of one's own, added from "Mes chaînes", edited, then deleted.
        BrowseActions.longPress(activity, R.id.rv_live_categories, "📺 Mes chaînes");
        BrowseActions.type(0, "Ma chaîne");
        BrowseActions.type(1, "pas un lien");
        BrowseActions.button(DialogInterface.BUTTON_POSITIVE);
        // "pas un lien" is refused and the add dialog stays open, so the corrected link goes into
        // that same dialog.
        assertTrue(Session.dialog(), Session.dialog().contains("[➕ Ajouter une chaîne]"));
        BrowseActions.type(1, xtream.baseUrl() + "/live/demo/demo123/301.ts");
        BrowseActions.button(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Enregistré ✅", ShadowToast.getTextOfLatestToast());
        BrowseActions.click(activity, R.id.rv_live_categories, "📺 Mes chaînes");
        waitNames(activity, List.of("Ma chaîne"));
        BrowseActions.longPress(activity, CHANNELS, "Ma chaîne");
        BrowseActions.pick("Modifier (nom, lien, logo)");
        BrowseActions.type(0, "Ma télé");
        BrowseActions.button(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Ma télé", activity.loadCustomStreams().get(0).getName());
        // The category is clicked again to reload its list after the edit.
        BrowseActions.click(activity, R.id.rv_live_categories, "📺 Mes chaînes");
        waitNames(activity, List.of("Ma télé"));
        BrowseActions.longPress(activity, CHANNELS, "Ma télé");
        BrowseActions.pick("Supprimer cette chaîne");
        BrowseActions.button(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.loadCustomStreams().isEmpty());
        BrowseActions.click(activity, R.id.rv_live_categories, "📺 Mes chaînes");
        waitNames(activity, List.of());
    }

    @Test
    public void aStreamLinkIsShownMaskedOrCopiedBehindThePin() throws Exception {
        MainActivity activity = live(xtream);
        String link = xtream.baseUrl() + "/live/demo/demo123/101.ts";
        BrowseActions.longPress(activity, CHANNELS, "Info 24");
        BrowseActions.pick("Masquer / supprimer");
        BrowseActions.pick("Voir le lien");
        String shown = Session.dialog();
        // The username and password segments of the path are shown as ***, so "demo123" appears
        // nowhere in the dialog.
        assertTrue(shown, shown.contains("[" + xtream.baseUrl() + "/live/***/***/101.ts]") && !shown.contains("demo123"));
        BrowseActions.button("Fermer");

        // With a parental PIN the link is copied only after the PIN: a wrong one first.
        activity.getSharedPreferences("FastPlayerPrefs", 0).edit().putString("pref_parental_pin", "1234").commit();
        BrowseActions.longPress(activity, CHANNELS, "Info 24");
        BrowseActions.pick("Masquer / supprimer");
        BrowseActions.pick("Copier le lien");
        assertTrue(Session.dialog(), Session.dialog().contains("[Code PIN]"));
        BrowseActions.type(0, "0000");
        BrowseActions.button(DialogInterface.BUTTON_POSITIVE);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // After the wrong PIN "0000" nothing reaches the clipboard.
        assertFalse(clipboard.hasPrimaryClip());
        BrowseActions.longPress(activity, CHANNELS, "Info 24");
        BrowseActions.pick("Masquer / supprimer");
        BrowseActions.pick("Copier le lien");
        BrowseActions.type(0, "1234");
        BrowseActions.button(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Lien copié", ShadowToast.getTextOfLatestToast());
        // With the right PIN the full, unmasked link is copied.
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(Screen.LIVE, activity.currentScreen);
    }
}
