/*
 * Displays the static bitmap that MainActivity prepared, and on each tap of save writes it out as
 * a full-quality JPEG in the shared pictures folder, reporting the outcome in a toast.
 */
package com.telrator.shotoncamera.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.telrator.shotoncamera.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows MainActivity.mainbitmap and saves it as a JPEG into Pictures/<app_name>, the folder that
 * MyCreationActivity lists. Each save writes a new file.
 */
public class SaveImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_image);
        ((ImageView) findViewById(R.id.image)).setImageBitmap(MainActivity.mainbitmap);

        // MainActivity.mainbitmap must already be set when this screen opens, because both the
        // preview and every save read it.
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same folder that MyCreationActivity lists; mkdirs returns false when it already
                // exists, and that result is not needed.
                File direct = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + getString(R.string.app_name));
                direct.mkdirs();
                try {
                    // createTempFile puts a generated number between the prefix and the suffix, so
                    // two saves give two different names and neither overwrites the other.
                    File mPath = File.createTempFile("IMG_", ".jpg", direct);
                    FileOutputStream fos = new FileOutputStream(mPath);
                    MainActivity.mainbitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.close();
                    Toast.makeText(SaveImageActivity.this, "Saved to " + mPath.getPath(), Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    // Any IOException from creating or writing the file is shown here instead of
                    // the saved path.
                    Toast.makeText(SaveImageActivity.this, "Error! Image not saved", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
