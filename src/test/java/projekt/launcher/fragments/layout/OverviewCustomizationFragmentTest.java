/*
 * Tests the editor for the overview's item list, which is saved under key_overview_items as a
 * string set of action:position entries. Because a set has no order, the number after the colon
 * carries the row order. start launches the activity and takes the fragment placed in the content
 * view. The helpers read titles and delete boxes straight from recyclerView's children and feed it
 * touch events at a row's vertical middle, idling the main looper after each so posted work has
 * run.
 */
package projekt.launcher.fragments.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.activities.layout.OverviewCustomizationActivity;

@RunWith(RobolectricTestRunner.class)
public class OverviewCustomizationFragmentTest {

    private static OverviewCustomizationFragment start() {
        Activity activity = Robolectric.setupActivity(OverviewCustomizationActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return (OverviewCustomizationFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private static Set<String> saved() {
        // Gives null when nothing is saved under the key.
        return App.getPrefs().prefs.getStringSet("key_overview_items", null);
    }

    private static List<String> titles(OverviewCustomizationFragment fragment) {
        List<String> titles = new ArrayList<>();
        // Child index equals item position because the RecyclerView stub keeps one child per item
        // and never recycles.
        for (int i = 0; i < fragment.recyclerView.getChildCount(); i++) {
            titles.add(((TextView) fragment.recyclerView.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    private static CheckBox deleteBox(OverviewCustomizationFragment fragment, int row) {
        return fragment.recyclerView.getChildAt(row).findViewById(R.id.delete);
    }

    private static void touch(View view, int action, View at) {
        long now = SystemClock.uptimeMillis();
        // x is fixed at 30, on the handle side of a row, against x 200 in the long-press case,
        // which the comment there calls away from the handle.
        float y = at.getTop() + at.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 30, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first move hands the gesture to the drag, the second moves the row over to. */
    private static void drag(View list, View to) {
        touch(list, MotionEvent.ACTION_MOVE, to);
        touch(list, MotionEvent.ACTION_MOVE, to);
        touch(list, MotionEvent.ACTION_UP, to);
    }

    @Test
    public void firstRunListsAndSavesTheDefaults() {
        OverviewCustomizationFragment fragment = start();

        List<String> defaults = Arrays.asList("wallpaper:0", "widgets:1", "iconpack:2", "edit_page:3", "settings:4");
        // With nothing saved, the five default actions appear in order, numbered 0 to 4, and are
        // saved at once.
        assertEquals(defaults, fragment.items);
        assertEquals(new HashSet<>(defaults), saved());
        assertEquals(Arrays.asList("Wallpaper", "Widgets", "Icon pack", "Edit page", "Settings"), titles(fragment));
        fragment.recyclerView.getChildAt(0).performClick();
        // In both tests the row at position 0 takes no delete mark: a click here leaves its box
        // unchecked, and in the next test its box is disabled.
        assertFalse(deleteBox(fragment, 0).isChecked());
        fragment.recyclerView.getChildAt(2).performClick();
        assertTrue(deleteBox(fragment, 2).isChecked());
    }

    @Test
    public void savedSetComesBackInIndexOrderWithDeletableRowsEnabled() {
        // Stored out of order, as 2, 0, 1, so the list must come back sorted by the number after
        // the colon.
        App.getPrefs().prefs.edit().putStringSet("key_overview_items",
                new HashSet<>(Arrays.asList("assistant:2", "settings:0", "iconpack:1"))).commit();

        OverviewCustomizationFragment fragment = start();

        assertEquals(Arrays.asList("settings:0", "iconpack:1", "assistant:2"), fragment.items);
        assertEquals(Arrays.asList("Settings", "Icon pack", "Assistant"), titles(fragment));
        assertFalse(deleteBox(fragment, 0).isEnabled());
        assertTrue(deleteBox(fragment, 1).isEnabled());
        assertTrue(deleteBox(fragment, 2).isEnabled());
    }

    @Test
    public void dragByHandleOrLongPressReordersAndSaves() {
        OverviewCustomizationFragment fragment = start();
        View list = fragment.recyclerView;
        View third = fragment.recyclerView.getChildAt(2);

        // Press on row 0 at the handle, then drag it over row 2.
        touch(list, MotionEvent.ACTION_DOWN, fragment.recyclerView.getChildAt(0));
        drag(list, third);

        // Wallpaper moved from 0 to 2, the rows between shift up, and every entry is renumbered to
        // its new position, so widgets:1 becomes widgets:0.
        assertEquals(Arrays.asList("widgets:0", "iconpack:1", "wallpaper:2", "edit_page:3", "settings:4"), fragment.items);
        assertEquals(new HashSet<>(fragment.items), saved());
        assertEquals(Arrays.asList("Widgets", "Icon pack", "Wallpaper", "Edit page", "Settings"), titles(fragment));

        // a long press away from the handle, on the last row, then a move up to the first
        View last = fragment.recyclerView.getChildAt(4);
        View first = fragment.recyclerView.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, last.getTop() + 5, 0));
        // Advancing the clock past the long-press timeout lets the long press start the drag
        // without a touch on the handle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        drag(list, first);

        // Settings moved from 4 to 0, and the others shift down one place, renumbered 1 to 4.
        assertEquals(Arrays.asList("settings:0", "widgets:1", "iconpack:2", "wallpaper:3", "edit_page:4"), fragment.items);
    }

    @Test
    public void createOffersOnlyUnusedActionsAndAppendsThePick() {
        OverviewCustomizationFragment fragment = start();

        fragment.getView().findViewById(R.id.create_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        OverviewCustomizationFragment.ActionAdapter adapter =
                (OverviewCustomizationFragment.ActionAdapter) dialog.getListView().getAdapter();
        List<String> offered = Arrays.asList(adapter.actionLabels);
        // The five actions already in the list are left out.
        assertEquals(Arrays.asList("None", "Default page", "Notifications", "Quick settings", "System settings",
                "Lock screen", "Google page", "Google search", "Assistant"), offered);
        assertEquals(offered.size(), adapter.getCount());

        shadowOf(dialog).clickOnItem(offered.indexOf("Assistant"));

        // The pick is appended after the five rows, with position number 5.
        assertEquals("assistant:5", fragment.items.get(5));
        assertTrue(saved().contains("assistant:5"));
        // The picked key leaves availableActions, so a later create no longer offers it.
        assertFalse(Arrays.asList(fragment.availableActions).contains("assistant"));
        assertEquals("Assistant", titles(fragment).get(5));
        assertTrue(deleteBox(fragment, 5).isEnabled());
    }
}
