/*
 * Robolectric tests for the advanced-settings screen, always reached the way the app does, by
 * clicking MainActivity's advance button and building the activity from the intent that click
 * started. The helpers open a row's choice dialog, check its title and pick an entry, then the
 * tests compare the shared preferences and the labels on screen. Each test starts from empty
 * preferences, so MainActivity's first-start defaults apply unless a test commits other values
 * first.
 */
package com.telrator.shotoncamera.activity;

import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.telrator.shotoncamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.telrator.shotoncamera.activity.MainActivityTest.pref;
import static com.telrator.shotoncamera.activity.MainActivityTest.text;
import static com.telrator.shotoncamera.activity.MainActivityTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdvanceSettingActivityTest {

    private static AdvanceSettingActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.advance).performClick();
        // Building from the started intent gives the settings screen the same extras MainActivity
        // sent.
        return Robolectric.buildActivity(AdvanceSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Taps the row and returns the list of the dialog it opens, after checking its title. */
    private static ListView openList(AdvanceSettingActivity a, int row, String title) {
        a.findViewById(row).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, title(dialog));
        return dialog.getListView();
    }

    private static void pick(ListView list, int position) {
        // performItemClick needs a row view, so one is built from the adapter; idling the main
        // looper runs the posted work before the test asserts.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsStoredSizeFontAndPosition() {
        // commit writes synchronously, so the values are stored before open() reads them.
        pref().edit().putInt("size", 70).putString("font", "Tracer.ttf").putString("position", "TOP-RIGHT").commit();
        AdvanceSettingActivity a = open();
        assertEquals("70", text(a, R.id.dstampsize));
        // The screen shows the font file name without its ".ttf" ending.
        assertEquals("Tracer", text(a, R.id.dfont));
        assertEquals("TOP-RIGHT", text(a, R.id.dstamppos));
    }

    @Test
    public void pickedSizeAndPositionAreStoredAndShown() {
        AdvanceSettingActivity a = open();
        ListView sizes = openList(a, R.id.size, "Text Size");
        // Index 9 is the checked entry for the default size 100 that MainActivity stores on first
        // start; picking index 2 stores 30.
        assertEquals(9, sizes.getCheckedItemPosition());
        pick(sizes, 2);
        assertEquals(30, pref().getInt("size", 0));
        assertEquals("30", text(a, R.id.dstampsize));
        // Choosing an entry also closes the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ListView positions = openList(a, R.id.pos, "Select Position");
        // The default LEFT-BOTTOM is checked at index 1, and index 3 is TOP-RIGHT.
        assertEquals(1, positions.getCheckedItemPosition());
        pick(positions, 3);
        assertEquals("TOP-RIGHT", pref().getString("position", null));
        assertEquals("TOP-RIGHT", text(a, R.id.dstamppos));
    }

    @Test
    public void storedSizeMissingFromListChecksFirstEntry() {
        pref().edit().putInt("size", 45).commit();
        // Size 45 has no matching entry, so the first entry is checked instead.
        assertEquals(0, openList(open(), R.id.size, "Text Size").getCheckedItemPosition());
    }

    @Test
    public void tappedFontIsStoredAndShownByFreshSettingsScreen() {
        AdvanceSettingActivity settings = open();
        settings.findViewById(R.id.font).performClick();
        FontSelectionActivity fonts = Robolectric.buildActivity(FontSelectionActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ListView list = fonts.findViewById(R.id.list);
        // The font list has 16 entries; index 14 is Tracer.ttf.
        assertEquals(16, list.getAdapter().getCount());

        // The click goes to the row view itself, so the handler runs on the row rather than
        // through the list's item click.
        list.getAdapter().getView(14, null, list).performClick();
        assertEquals("Tracer.ttf", pref().getString("font", null));
        // Picking a font starts a new settings screen, and it shows the font by reading the
        // preference in onCreate.
        AdvanceSettingActivity fresh = Robolectric.buildActivity(AdvanceSettingActivity.class,
                shadowOf(fonts).getNextStartedActivity()).setup().get();
        assertEquals("Tracer", text(fresh, R.id.dfont));
    }
}
