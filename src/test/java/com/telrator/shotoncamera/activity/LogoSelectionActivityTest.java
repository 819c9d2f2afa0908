/*
 * Opens the logo picker from MainActivity's select_logo button, then checks that tapping a grid
 * cell stores that cell's drawable id and previews it, and that done closes the screen.
 */
package com.telrator.shotoncamera.activity;

import android.widget.GridView;
import android.widget.ImageView;

import com.telrator.shotoncamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.telrator.shotoncamera.activity.MainActivityTest.pref;
import static com.telrator.shotoncamera.activity.MainActivityTest.shownResource;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogoSelectionActivityTest {

    @Test
    public void tappedLogoIsStoredAndPreviewedAndDoneCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.select_logo).performClick();
        LogoSelectionActivity a = Robolectric.buildActivity(LogoSelectionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        GridView grid = a.findViewById(R.id.gridview);
        // The grid holds 25 logos; the cell at index 7 shows cam_2.
        assertEquals(25, grid.getAdapter().getCount());
        ImageView cell = (ImageView) grid.getAdapter().getView(7, null, grid);
        assertEquals(R.drawable.cam_2, shownResource(cell));

        // The stored "logoid" is the drawable resource id itself, so it can be compared with
        // R.drawable.cam_2.
        grid.performItemClick(cell, 7, 7);
        assertEquals(R.drawable.cam_2, pref().getInt("logoid", 0));
        assertEquals(R.drawable.cam_2, shownResource((ImageView) a.findViewById(R.id.selectedimage)));

        a.findViewById(R.id.done).performClick();
        // isFinishing is true once finish() has run, even though Robolectric keeps the activity
        // object.
        assertTrue(a.isFinishing());
    }
}
