/*
 * Robolectric tests for the main screen: first-start defaults, the two text dialogs, the gallery
 * pick and what happens with its result. The package-private static helpers read preferences,
 * labels, dialog titles and an image's resource id, and the other screen tests import them. Every
 * test builds a fresh MainActivity, and each starts from empty preferences.
 */
package com.telrator.shotoncamera.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrator.shotoncamera.R;
import com.theartofdev.edmodo.cropper.CropImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The preferences file is named after the package and opened in private mode, matching what
     * the app writes.
     */
    static SharedPreferences pref() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.telrator.shotoncamera", Context.MODE_PRIVATE);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String title(AlertDialog dialog) {
        // AlertDialog has no getter for its title, so it is read from the alertTitle view.
        return ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
    }

    static int shownResource(ImageView view) {
        // Robolectric's drawable shadow records the resource id it was inflated from, which lets
        // tests compare it with R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void firstStartStoresDefaultsAndLaterStartShowsStoredValues() {
        // A lowercase model name shows the case change applied on first start: "pixel 3a xl" is
        // stored and shown as "Pixel 3A Xl".
        ShadowBuild.setModel("pixel 3a xl");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharedPreferences p = pref();
        assertEquals("Pixel 3A Xl", p.getString("shoton", null));
        assertEquals("Shot on Camera", p.getString("shotby", null));
        assertEquals("LEFT-BOTTOM", p.getString("position", null));
        assertEquals(100, p.getInt("size", 0));
        assertEquals(R.drawable.mi_a1, p.getInt("logoid", 0));
        assertEquals("Watermark.ttf", p.getString("font", null));
        assertEquals("Pixel 3A Xl", text(a, R.id.dShoton));
        assertEquals("Shot on Camera", text(a, R.id.dShotby));
        assertEquals(R.drawable.mi_a1, shownResource((ImageView) a.findViewById(R.id.dpreflogo)));

        // The second start must keep these values, showing that defaults are written only when
        // nothing is stored.
        p.edit().putString("shoton", "Model X").putString("shotby", "Ann").putString("position", "TOP-RIGHT")
                .putInt("size", 30).putInt("logoid", R.drawable.htc_logo).putString("font", "Tracer.ttf").commit();
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Model X", text(a, R.id.dShoton));
        assertEquals("Ann", text(a, R.id.dShotby));
        assertEquals(R.drawable.htc_logo, shownResource((ImageView) a.findViewById(R.id.dpreflogo)));
        assertEquals("TOP-RIGHT", p.getString("position", null));
        assertEquals(30, p.getInt("size", 0));
        assertEquals("Tracer.ttf", p.getString("font", null));
    }

    /** Taps the row, checks the dialog's title, types the value and presses OK. */
    private static void answerDialog(MainActivity a, int row, String title, String value) {
        a.findViewById(row).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, title(dialog));
        ((EditText) ((FrameLayout) dialog.findViewById(R.id.custom)).getChildAt(0)).setText(value);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the OK click posted, so the preference and label are updated before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deviceModelDialogStoresAndShowsTextAndIgnoresEmptyText() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        answerDialog(a, R.id.shoton, "Device Model", "Galaxy S9");
        assertEquals("Galaxy S9", pref().getString("shoton", null));
        assertEquals("Galaxy S9", text(a, R.id.dShoton));

        // Empty input changes neither the stored nor the shown value.
        answerDialog(a, R.id.shoton, "Device Model", "");
        assertEquals("Galaxy S9", pref().getString("shoton", null));
        assertEquals("Galaxy S9", text(a, R.id.dShoton));
    }

    @Test
    public void shotByDialogStoresAndShowsTextAndIgnoresEmptyText() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        answerDialog(a, R.id.shotby, "Shot by Name", "Ann Lee");
        assertEquals("Ann Lee", pref().getString("shotby", null));
        assertEquals("Ann Lee", text(a, R.id.dShotby));

        answerDialog(a, R.id.shotby, "Shot by Name", "");
        assertEquals("Ann Lee", pref().getString("shotby", null));
        assertEquals("Ann Lee", text(a, R.id.dShotby));
    }

    /** Taps the gallery button and checks that the picker was asked for an image. */
    static ShadowActivity.IntentForResult openPicker(MainActivity a) {
        // With the CropImage stub, the gallery button starts the system picker for images, using
        // the crop request code 203.
        a.findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, picker.requestCode);
        return picker;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedPictureIsStampedAtStoredPositionAndSourceSavedBeforeSaveScreenOpens() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bitmap source = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.GRAY);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        // The gray picture goes through a JPEG round trip so that the baseline has the same
        // compression artifacts as the bitmap the activity decodes.
        source.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        source = BitmapFactory.decodeStream(new FileInputStream(picture));

        // The picker returns the file's URI as data, which the stub hands back as the crop result.
        shadowOf(a).receiveResult(openPicker(a).intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        Bitmap stamped = MainActivity.mainbitmap;
        // The stamped result keeps the 800 by 600 size of the picked picture.
        assertEquals(800, stamped.getWidth());
        assertEquals(600, stamped.getHeight());
        // LEFT-BOTTOM at size 100: a 150 px logo from x 10 to the bottom edge, text beside it
        assertNotEquals(source.getPixel(85, 525), stamped.getPixel(85, 525));
        // The top-right corner is far from the LEFT-BOTTOM stamp and must stay unchanged.
        assertEquals(source.getPixel(790, 10), stamped.getPixel(790, 10));

        // When the result is handled, the unstamped picture has been written to this hidden
        // folder, its path stored under "temppath", and the save screen started.
        File temp = new File(Environment.getExternalStorageDirectory(), ".tempshoton/Shot On Camera.jpg");
        assertTrue(temp.exists());
        assertEquals(temp.getPath(), pref().getString("temppath", null));
        assertEquals(SaveImageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cropErrorOpensPickerAgainAndCancelledPickStartsNothing() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Result code 204 is the crop error, and it makes the activity start the picker again with
        // the same request code.
        shadowOf(a).receiveResult(openPicker(a).intent, CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, null);
        ShadowActivity.IntentForResult again = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, again.requestCode);
        // Clearing the recorded starts makes sure the null check below sees only what the
        // cancelled result starts.
        shadowOf(a).clearNextStartedActivities();
        shadowOf(a).receiveResult(again.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
