/*
 * Robolectric tests log in to a stub Xtream server and check the three search fields and voice
 * search through the text that MainActivity's screen shows. The type helper focuses a field, sets
 * its text and settles for 1500 ms, so each assertion after it reads the results without a wait of
 * its own. The first test searches the whole playlist, then a live category and a film category,
 * each with a match and with none. The second feeds a recogniser answer back to the activity, then
 * makes the recogniser unavailable.
 */
package com.example.fastplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.Device;
import stubs.StubServer;
import stubs.XtreamServer;
import com.fastplayer.tv.R;

import unnamed.Screen;

/** Search in the whole playlist, in live channels and in films; voice search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class SearchTest {
    private StubServer backend;
    private XtreamServer xtream;

    @Before
    public void setUp() throws Exception {
        backend = new StubServer();
        xtream = new XtreamServer();
        System.setProperty("fastplayer.server", backend.baseUrl());
    }

    @After
    public void tearDown() {
        backend.stop();
        xtream.stop();
        System.clearProperty("fastplayer.server");
    }

    /** Focuses a search field, types the text and waits for the results. */
    private static void type(MainActivity activity, int field, String text) throws Exception {
        EditText input = activity.findViewById(field);
        input.requestFocus();
        input.setText(text);
        Device.settle(1500);
    }

    @Test
    public void searchFindsChannelsFilmsAndSeriesOrNothing() throws Exception {
        MainActivity activity = Session.startWithXtream(xtream.baseUrl());
        // The whole playlist: "port" is in two channels and the series.
        activity.findViewById(R.id.btn_home_search).performClick();
        type(activity, R.id.et_global_search, "port");
        // Polls for "résultat", which both the count and "Aucun résultat" contain, so it waits for
        // either outcome.
        Session.waitFor(() -> Session.screen(activity).contains("résultat"), 8000);
        String screen = Session.screen(activity);
        // Case is ignored: "port" matches inside Sport 1, Sport 2 and the series Les Enquêtes du
        // Port, which makes three hits.
        assertTrue(screen, screen.contains("[3 résultat(s)]") && screen.contains("Sport 1]") && screen.contains("Sport 2]")
                && screen.contains("Les Enquêtes du Port]"));
        type(activity, R.id.et_global_search, "course");
        // No wait here, since type already settled for 1500 ms after the new text.
        screen = Session.screen(activity);
        assertTrue(screen, screen.contains("[1 résultat(s)]") && screen.contains("La Course Finale]"));
        type(activity, R.id.et_global_search, "xylophone");
        // An empty result shows the bracketed "Aucun résultat" line in place of a count.
        assertTrue(Session.screen(activity).contains("[Aucun résultat]"));
        activity.findViewById(R.id.btn_search_back).performClick();
        Device.settle(300);

        // Live: in the category Sport.
        activity.findViewById(R.id.btn_home_live).performClick();
        Device.settle(1000);
        // Opens the Sport category so the filter below acts on its channel list.
        Clicks.click(activity, "Sport");
        Session.waitFor(() -> Session.screen(activity).contains("[Sport 2]"), 5000);
        type(activity, R.id.et_search_live_channels, "sport 2");
        screen = Session.screen(activity);
        // "sport 2" keeps Sport 2 and drops Sport 1, so the whole query is matched rather than
        // each word, and case is ignored.
        assertTrue(screen, screen.contains("[Sport 2]") && !screen.contains("Sport 1"));
        type(activity, R.id.et_search_live_channels, "xylophone");
        screen = Session.screen(activity);
        assertFalse(screen, screen.contains("Sport 2"));
        // With no match, the activity's visibleItems list is empty as well as the view.
        assertTrue(activity.visibleItems.isEmpty());
        activity.findViewById(R.id.btn_live_back).performClick();
        Device.settle(300);

        // Films: in the category Action.
        activity.findViewById(R.id.btn_home_movies).performClick();
        Device.settle(1000);
        Clicks.click(activity, "Action");
        Session.waitFor(() -> Session.screen(activity).contains("Nuit Blanche à Lyon]"), 5000);
        type(activity, R.id.et_search_vod, "course");
        screen = Session.screen(activity);
        // Only La Course Finale matches "course"; Nuit Blanche à Lyon in the same category is
        // filtered out.
        assertTrue(screen, screen.contains("La Course Finale]") && !screen.contains("Nuit Blanche"));
        type(activity, R.id.et_search_vod, "xylophone");
        screen = Session.screen(activity);
        // An empty film search shows the vod_empty string instead of the grid.
        assertTrue(screen, screen.contains("[" + activity.getString(R.string.vod_empty) + "]") && !screen.contains("Course"));
    }

    @Test
    public void voiceSearchAsksTheRecogniserOrSaysThereIsNone() throws Exception {
        MainActivity activity = Session.startWithXtream(xtream.baseUrl());
        activity.findViewById(R.id.btn_home_search).performClick();
        Device.settle(300);
        // A recogniser answers "sport".
        activity.findViewById(R.id.btn_search_voice).performClick();
        Device.settle(300);
        // The click must have started an activity for result with the speech action and the app's
        // prompt.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        assertEquals(activity.getString(R.string.search_voice_prompt), asked.getStringExtra(RecognizerIntent.EXTRA_PROMPT));
        assertEquals(null, Session.dialog());
        // Delivers the recogniser's answer, a single "sport", as if that activity had returned
        // RESULT_OK.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("sport"))));
        // "sport" gives two results where "port" gave three, because the series title holds "Port"
        // but not "sport".
        Session.waitFor(() -> Session.screen(activity).contains("[2 résultat(s)]"), 8000);
        // The recognised word is put into the search field.
        assertEquals("sport", ((EditText) activity.findViewById(R.id.et_global_search)).getText().toString());

        // No recogniser on the device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // that nothing resolves, so this click finds no recogniser.
        activity.findViewById(R.id.btn_search_voice).performClick();
        Device.settle(300);
        assertEquals(activity.getString(R.string.search_voice_unavailable), ShadowToast.getTextOfLatestToast());
        assertEquals(null, Session.dialog());
        // The failure leaves the activity on the search screen, whose Screen value is STREAMS.
        assertEquals(Screen.STREAMS, activity.currentScreen);
    }
}
