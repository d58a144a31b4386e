/*
 * Checks the long-press menus of category lists, driving the app under Robolectric through
 * BrowseActions against a local Xtream server, with the backend's address passed through
 * fastplayer.server. The live test sorts A to Z and back to automatic, moves a category, renames
 * one and restores its name, then hides one at once and one after a confirmation. The film and
 * series test moves, sorts and hides film categories, then hides a series category and checks that
 * the built-in all-series row opens no menu. Every order check reads an adapter's items through
 * names, which drops built-in rows.
 */
package com.example.fastplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.example.fastplayer.models.CategoryItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.Device;
import stubs.StubServer;
import stubs.XtreamServer;
import com.fastplayer.tv.R;

/** The menus of a live category and of a film or series category. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class CategoryMenuTest {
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

    /** The names of the playlist's categories in the order the list shows them (the built-in ones left out). */
    private static List<String> names(List<?> items) {
        ArrayList<String> names = new ArrayList<>();
        for (Object o : items) {
            if (!((CategoryItem) o).getId().startsWith("cat_")) {
                names.add(((CategoryItem) o).getName());
            }
        }
        return names;
    }

    @Test
    public void liveCategoryMenuSortsMovesRenamesAndHides() throws Exception {
        MainActivity activity = Session.startWithXtream(xtream.baseUrl());
        // From home, CENTER alone opens live TV; the film test presses RIGHT first.
        Device.key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Session.waitFor(() -> BrowseActions.row(activity, R.id.rv_live_categories, "Jeunesse") != null, 8000);
        // Read once and checked after each action, so these menu actions must change this same
        // list in place; the film test instead rereads categoryAdapter.items each time.
        List<?> shown = activity.liveCategoryAdapter.items;
        assertEquals(List.of("Infos", "Sport", "Jeunesse"), names(shown));

        BrowseActions.longPress(activity, R.id.rv_live_categories, "Jeunesse");
        String menu = Session.dialog();
        // The menu's title is the category, and the automatic sort is ticked by default.
        assertTrue(menu, menu.contains("[Jeunesse]") && menu.contains("[✓ " + activity.getString(R.string.cat_sort_auto) + "]"));
        BrowseActions.pick(activity.getString(R.string.cat_sort_az));
        // A to Z puts Jeunesse between Infos and Sport; choosing automatic from Sport's menu then
        // restores the server order, so the sort applies to the whole list.
        assertEquals(List.of("Infos", "Jeunesse", "Sport"), names(shown));
        BrowseActions.longPress(activity, R.id.rv_live_categories, "Sport");
        BrowseActions.pick(activity.getString(R.string.cat_sort_auto));
        assertEquals(List.of("Infos", "Sport", "Jeunesse"), names(shown));

        // Move: "Jeunesse" goes before the category clicked next.
        BrowseActions.longPress(activity, R.id.rv_live_categories, "Jeunesse");
        BrowseActions.pick(activity.getString(R.string.cat_move_option));
        assertEquals(activity.getString(R.string.cat_move_hint), ShadowToast.getTextOfLatestToast());
        // While a move is pending, a plain click drops Jeunesse in front of Infos instead of
        // opening Infos: Infos, Sport, Jeunesse becomes Jeunesse, Infos, Sport.
        BrowseActions.click(activity, R.id.rv_live_categories, "Infos");
        assertEquals(List.of("Jeunesse", "Infos", "Sport"), names(shown));

        // Rename, then the original name back through the dialog's neutral button.
        BrowseActions.longPress(activity, R.id.rv_live_categories, "Sport");
        BrowseActions.pick(activity.getString(R.string.cat_rename_option));
        // Index 0 is the first text field found in the dialog's view tree.
        BrowseActions.type(0, "Le sport");
        BrowseActions.button(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("Jeunesse", "Infos", "Le sport"), names(shown));
        assertTrue(BrowseActions.row(activity, R.id.rv_live_categories, "Le sport") != null);
        BrowseActions.longPress(activity, R.id.rv_live_categories, "Le sport");
        BrowseActions.pick(activity.getString(R.string.cat_rename_option));
        // The neutral button restores the name without typing, and Le sport reads Sport again in
        // the same position.
        BrowseActions.button(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(List.of("Jeunesse", "Infos", "Sport"), names(shown));

        // Quick hide, and hide after a confirmation.
        BrowseActions.longPress(activity, R.id.rv_live_categories, "Infos");
        // A quick hide asks nothing, and Infos leaves the list at once.
        BrowseActions.pick(activity.getString(R.string.hide_cat_quick_option));
        assertEquals(List.of("Jeunesse", "Sport"), names(shown));
        BrowseActions.longPress(activity, R.id.rv_live_categories, "Sport");
        BrowseActions.pick(activity.getString(R.string.cat_hide_option));
        // The full hide asks first and names the category in the question.
        assertTrue(Session.dialog(), Session.dialog().contains("Masquer « Sport » ?"));
        BrowseActions.button(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("Jeunesse"), names(shown));

        // The built-in "Mes chaînes" opens the add-channel form instead of a menu.
        BrowseActions.longPress(activity, R.id.rv_live_categories, "📺 Mes chaînes");
        // The built-in row is on screen even though names leaves it out; a long press on it shows
        // the add-channel form.
        assertTrue(Session.dialog(), Session.dialog().contains("[➕ Ajouter une chaîne]"));
    }

    @Test
    public void filmAndSeriesCategoryMenuMovesSortsAndHides() throws Exception {
        MainActivity activity = Session.startWithXtream(xtream.baseUrl());
        Device.key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        Device.key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Session.waitFor(() -> Session.screen(activity).contains("[Comédie]"), 8000);
        List<?> shown = activity.categoryAdapter.items;
        // Server order is Action, Comédie.
        assertEquals(List.of("Action", "Comédie"), names(shown));

        BrowseActions.longPress(activity, R.id.rv_vod_categories, "Action");
        // Move down swaps Action with the category after it; move to top then brings it back
        // first.
        BrowseActions.pick(activity.getString(R.string.vod_cat_move_down));
        assertEquals(List.of("Comédie", "Action"), names(activity.categoryAdapter.items));
        BrowseActions.longPress(activity, R.id.rv_vod_categories, "Action");
        BrowseActions.pick(activity.getString(R.string.vod_cat_move_top));
        assertEquals(List.of("Action", "Comédie"), names(activity.categoryAdapter.items));
        BrowseActions.longPress(activity, R.id.rv_vod_categories, "Action");
        BrowseActions.pick(activity.getString(R.string.vod_cat_move_down));
        BrowseActions.longPress(activity, R.id.rv_vod_categories, "Action");
        // After Action was moved down again (Comédie, Action), A to Z puts it first once more.
        BrowseActions.pick(activity.getString(R.string.vod_cat_sort_az));
        assertEquals(List.of("Action", "Comédie"), names(activity.categoryAdapter.items));
        BrowseActions.longPress(activity, R.id.rv_vod_categories, "Comédie");
        // Comédie's menu also shows A to Z ticked, so the sort belongs to the whole list and not
        // to one category.
        assertTrue(Session.dialog(), Session.dialog().contains("[✓ " + activity.getString(R.string.vod_cat_sort_az) + "]"));
        BrowseActions.pick(activity.getString(R.string.cat_sort_auto));
        // Back on automatic, the last manual order returns, Comédie then Action, rather than the
        // server order.
        assertEquals(List.of("Comédie", "Action"), names(activity.categoryAdapter.items));
        BrowseActions.longPress(activity, R.id.rv_vod_categories, "Comédie");
        BrowseActions.pick(activity.getString(R.string.hide_cat_quick_option));
        // A quick hide of Comédie leaves only Action.
        assertEquals(List.of("Action"), names(activity.categoryAdapter.items));

        // Series: hidden after its confirmation; the built-in "all" entry has no menu.
        Device.key(activity, KeyEvent.KEYCODE_BACK);
        // Lets the return to home finish before the arrow keys move the focus toward series.
        Device.settle(300);
        Device.key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        Device.key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        Device.key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Session.waitFor(() -> Session.screen(activity).contains("[Policier]"), 8000);
        BrowseActions.longPress(activity, R.id.rv_vod_categories, "🍿 Toutes les séries");
        // The all-series row is built in, and a long press on it opens no dialog at all.
        assertEquals(null, Session.dialog());
        BrowseActions.longPress(activity, R.id.rv_vod_categories, "Policier");
        BrowseActions.pick(activity.getString(R.string.cat_hide_option));
        BrowseActions.button(DialogInterface.BUTTON_POSITIVE);
        // With Policier hidden, no playlist category is left; only built-in rows remain, and names
        // drops them.
        assertEquals(List.of(), names(activity.categoryAdapter.items));
    }
}
