/*
 * Robolectric tests for the saved-pictures grid and the single-picture viewer. They write small
 * JPEGs into the folder SaveImageActivity saves to, open the grid from MainActivity's mycreation
 * button, and check the ordering, the extras sent to ImageViewActivity, and the toasts shown for
 * missing storage or an empty folder. Each picture's width identifies it, so a loaded bitmap shows
 * which file was chosen.
 */
package com.telrator.shotoncamera.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.PicassoProvider;
import com.telrator.shotoncamera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCreationActivityTest {

    private File folder;

    @Before
    public void setUp() {
        // Registering Picasso's provider gives Picasso.get() its context, which it needs before
        // any load.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The folder is Pictures plus the app name, the same path SaveImageActivity builds.
        folder = new File(Environment.getExternalStorageDirectory(), "Pictures/Shot On Camera");
    }

    private String picture(String name, int width) throws Exception {
        File file = new File(folder, name);
        FileOutputStream out = new FileOutputStream(file);
        // Every picture is 10 pixels high, so the width alone tells the files apart.
        Bitmap.createBitmap(width, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file.getAbsolutePath();
    }

    private static MyCreationActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mycreation).performClick();
        return Robolectric.buildActivity(MyCreationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void gridListsSavedPicturesReversedAndTapOpensViewer() throws Exception {
        // External storage must report mounted, otherwise the grid reports that no SD card was
        // found.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        folder.mkdirs();
        picture("a.jpg", 20);
        picture("b.jpg", 30);
        File[] listed = folder.listFiles();
        // listFiles gives no fixed order, so the expected reversed list is built from the actual
        // listing instead of from the names.
        String[] reversed = {listed[1].getAbsolutePath(), listed[0].getAbsolutePath()};

        MyCreationActivity a = open();
        // Idling the main looper runs the posted work that fills the grid.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = a.findViewById(R.id.image_list);
        assertEquals(2, grid.getAdapter().getItemCount());
        // The banner container gets one child view, even though the ad stub never loads anything.
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.banner_container)).getChildCount());

        // Tapping position 1 must send "1" as a String and the whole reversed list.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("1", viewer.getStringExtra("pos"));
        assertArrayEquals(reversed, viewer.getStringArrayExtra("list"));
    }

    @Test
    public void emptyFolderClosesAndMissingStorageIsReported() {
        open();
        // Before the state is set to mounted, opening the grid reports the missing card.
        assertEquals("Error! No SD Card Found!", ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        folder.mkdirs();
        MyCreationActivity a = open();
        assertEquals("No Images Saved", ShadowToast.getTextOfLatestToast());
        // A mounted but empty folder shows a toast and closes the screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void viewerShowsPictureAtGivenIndex() throws Exception {
        folder.mkdirs();
        String[] list = {picture("a.jpg", 20), picture("b.jpg", 30)};
        // The viewer reads only these two extras, so it is started directly, without going through
        // the grid.
        Intent intent = new Intent().putExtra("pos", "1").putExtra("list", list);
        ImageView image = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get().findViewById(R.id.image);
        // The poll waits up to 100 rounds: the sleep lets Picasso's background decode finish in
        // real time, and idleFor advances the main looper so its delivery runs.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            // Picasso's dispatcher batches completions 200 ms apart on Robolectric's clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertNotNull(image.getDrawable());
        // A width of 30 proves that index 1 loaded b.jpg rather than a.jpg.
        assertEquals(30, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }
}
