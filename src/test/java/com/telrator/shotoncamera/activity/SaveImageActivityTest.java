/*
 * Sets the static bitmap that SaveImageActivity displays, presses save twice, and checks that two
 * separate JPEGs with the bitmap's size land in the folder the creations grid lists.
 */
package com.telrator.shotoncamera.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.telrator.shotoncamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveImageActivityTest {

    @Test
    public void eachSaveWritesANewJpegIntoMyCreationFolder() throws Exception {
        // The bitmap must be set before the activity is built, because onCreate already shows it.
        MainActivity.mainbitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        SaveImageActivity a = Robolectric.buildActivity(SaveImageActivity.class).setup().get();
        File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/Shot On Camera");

        a.findViewById(R.id.save).performClick();
        // The toast names the saved file, whose path starts with the folder path.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(folder.getPath()));
        a.findViewById(R.id.save).performClick();

        File[] saved = folder.listFiles();
        // Two saves give two files, because each name gets a generated number.
        assertEquals(2, saved.length);
        for (File file : saved) {
            Bitmap jpeg = BitmapFactory.decodeStream(new FileInputStream(file));
            // Decoding each file back shows that it holds the full 320 by 240 bitmap.
            assertEquals(320, jpeg.getWidth());
            assertEquals(240, jpeg.getHeight());
        }
    }
}
