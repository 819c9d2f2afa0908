/*
 * Stamps a watermark made of two text lines and a logo onto a photo the user crops, using settings
 * kept in SharedPreferences. onCreate writes defaults for any missing setting and shows the
 * current text and logo. Tapping the gallery row starts the crop library, and onActivityResult
 * rereads the settings, scales the logo and draws the watermark through ProcessingBitmap into the
 * static mainbitmap. It then writes the cropped photo to a temporary JPEG, stores that path under
 * "temppath" and opens SaveImageActivity. An interstitial ad is requested in onCreate, shown as
 * soon as it loads and destroyed in onDestroy.
 */
package com.telrator.shotoncamera.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrator.shotoncamera.Consta;
import com.telrator.shotoncamera.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MainActivity extends Activity implements View.OnClickListener {


    LinearLayout logo, shoton, shotby, advance;
    TextView shotBy, shotOn;
    ImageView mycreation, prefLogo, gallery;

    Uri source1;
    Bitmap bmLogo;
    // extra bitmap for processing
    public static Bitmap mainbitmap;
    /**
     * bm1 is the decoded source photo and newBitmap the drawable copy; ProcessingBitmap recycles
     * both before reuse so only one pair is held at a time.
     */
    Bitmap bm1 = null;
    Bitmap newBitmap = null;
    /**
     * Cached copies of the stored settings; onCreate fills them without fallbacks and
     * onActivityResult rereads them with fallbacks before drawing.
     */
    String shotonpref, shotbypref, fontpref,pospref;
    int sizepref, logopref;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    //ads
    private InterstitialAd interstitialAd;
    private NativeAd nativeAd;
    private AdView adView;
    private LinearLayout nativeAdContainer;
    String temppath;

    @SuppressLint("CommitPrefEdits")
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        int_ad();
        // The preferences file is named after the package and shared by every key read or written
        // here.
        pref = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        editor = pref.edit();


        mycreation = findViewById(R.id.mycreation);
        logo = findViewById(R.id.select_logo);
        shoton = findViewById(R.id.shoton);
        shotby = findViewById(R.id.shotby);
        advance = findViewById(R.id.advance);
        gallery = findViewById(R.id.gallery);
        shotBy = findViewById(R.id.dShotby);
        shotOn = findViewById(R.id.dShoton);
        prefLogo = findViewById(R.id.dpreflogo);

        logo.setOnClickListener(this);
        shoton.setOnClickListener(this);
        shotby.setOnClickListener(this);
        advance.setOnClickListener(this);
        gallery.setOnClickListener(this);
        mycreation.setOnClickListener(this);

        // Null or 0 means the key was never stored, which triggers the first-run defaults below.
        shotonpref = pref.getString("shoton", null);
        shotbypref = pref.getString("shotby", null);
        fontpref = pref.getString("font", null);
        sizepref = pref.getInt("size", 0);
        pospref = pref.getString("position", null);
        logopref = pref.getInt("logoid", 0);

        // On first run the device model is title-cased by capitalize, stored, read back and shown.
        if (shotonpref == null) {
            Log.e("shotonpref", "null");
            editor.putString("shoton", capitalize(Build.MODEL));
            editor.commit();
            shotonpref = pref.getString("shoton", null);
            shotOn.setText(shotonpref);
        } else {
            shotOn.setText(shotonpref);
        }

        if (shotbypref == null) {
            Log.e("shotbypref", "null");
            editor.putString("shotby", "Shot on Camera");
            editor.commit();
            shotbypref = pref.getString("shotby", null);
            shotBy.setText(shotbypref);
        } else {
            shotBy.setText(shotbypref);
        }

        // Only the stored value is seeded here; pospref, sizepref and fontpref stay null or 0 in
        // memory until onActivityResult rereads them.
        if (pospref == null) {
            Log.e("pospref", "null");
            editor.putString("position", "LEFT-BOTTOM");
            editor.commit();
        }
        if (sizepref == 0) {
            editor.putInt("size", 100);
            editor.commit();
        }
        // A logo id of 0 means no resource id was stored, so R.drawable.mi_a1 becomes the default
        // and is shown at once.
        if (logopref == 0) {
            Log.e("logopref", "null");
            editor.putInt("logoid", R.drawable.mi_a1);
            editor.commit();
            logopref = pref.getInt("logoid", 0);
            prefLogo.setImageResource(logopref);
        } else {
            Log.e("logopreff", "" + logopref);
            prefLogo.setImageResource(logopref);
        }

        if (fontpref == null) {
            Log.e("fontpref", "null");
            editor.putString("font", "Watermark.ttf");
            editor.commit();
        }

    }

    /**
     * Requests an interstitial whose listener shows it from onAdLoaded; the other callbacks do
     * nothing, so a failed load is silent.
     */
    public void int_ad() {
        interstitialAd = new InterstitialAd(this, Consta.INTRESTITIAL_AD_PUB_ID);

        // Set listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                interstitialAd.show();
                // Show the ad
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        interstitialAd.setAdListener(interstitialAdListener);

        interstitialAd.loadAd();
    }


    /**
     * Text rows open an edit dialog in place; the logo, advanced-settings and creations rows start
     * their own activities, and the gallery row starts cropping.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_logo:
                Intent logoo = new Intent(MainActivity.this, LogoSelectionActivity.class);
                startActivity(logoo);
                break;
            case R.id.shoton:
                shotOnDialog();
                break;
            case R.id.shotby:
                shotByDialog();
                break;
            case R.id.advance:
                Intent advance = new Intent(MainActivity.this, AdvanceSettingActivity.class);
                startActivity(advance);
                break;
            case R.id.gallery:
                OpenGallery();
                break;
            case R.id.mycreation:
                Intent mycreation = new Intent(MainActivity.this, MyCreationActivity.class);
                startActivity(mycreation);
                break;
        }

    }

    /**
     * The crop result returns to onActivityResult under
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void OpenGallery() {
        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(this);
    }


    /**
     * Only the crop request is handled: success renders and moves on, a crop error reopens the
     * picker, and a cancel does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                // Fallbacks here cover keys cleared after onCreate; note the shotby fallback is
                // the app name while onCreate seeds "Shot on Camera".
                shotonpref = pref.getString("shoton", capitalize(Build.MODEL));
                shotbypref = pref.getString("shotby", getResources().getString(R.string.app_name));
                fontpref = pref.getString("font", "Watermark.ttf");
                sizepref = pref.getInt("size",100);
                pospref = pref.getString("position", "LEFT-BOTTOM");
                logopref = pref.getInt("logoid", 0);

                source1 = result.getUri();

                // The logo is scaled to a square of sizepref + 86 pixels, e.g. size 100 gives 186
                // x 186; ProcessingBitmap reads this width for text and logo offsets.
                Bitmap bmLogo1 = BitmapFactory.decodeResource(getResources(), logopref);
                bmLogo = Bitmap.createScaledBitmap(bmLogo1, sizepref + 86, sizepref + 86, true);
                // source1 and bmLogo must be set before this call, since ProcessingBitmap reads
                // both fields.
                mainbitmap = ProcessingBitmap();

                // The temporary file holds the cropped photo without the watermark, decoded again
                // from the crop URI.
                temppath = tempSave(source1);
                editor.putString("temppath", temppath);
                editor.commit();

                Intent intentt = new Intent(MainActivity.this, SaveImageActivity.class);
                startActivity(intentt);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                OpenGallery();
            }
        }
    }


    /**
     * OK with text stores it under "shotby" and updates the label; empty text only marks the field
     * with an error and stores nothing.
     */
    @SuppressLint("RestrictedApi")
    private void shotByDialog() {
        final AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
        alert.setTitle("Shot by Name");
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setMaxLines(1);
        input.setSingleLine(true);
        // Adds 32 pixels of side spacing around the field; this Builder overload is restricted,
        // which the RestrictedApi suppression allows.
        alert.setView(input, 32, 0, 32, 0);

        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String value = input.getText().toString();
                if (!value.isEmpty()) {
                    editor.putString("shotby", value);
                    editor.commit();
                    shotBy.setText(value);
                } else {
                    input.setError("fill Value");
                }
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

    /**
     * Same flow as shotByDialog, but the value is stored under "shoton" and shown in the
     * device-model label.
     */
    @SuppressLint("RestrictedApi")
    private void shotOnDialog() {
        final AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
        alert.setTitle("Device Model");
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setMaxLines(1);
        input.setSingleLine(true);
        alert.setView(input, 32, 0, 32, 0);

        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                String value = input.getText().toString();
                if (!value.isEmpty()) {
                    editor.putString("shoton", value);
                    editor.commit();
                    shotOn.setText(value);

                } else {
                    input.setError("Fill Value");
                }
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.show();
    }


    /**
     * Uppercases the first letter after the start or after whitespace and leaves every other
     * character unchanged; non-letters keep the flag set, so "2nd gen" becomes "2Nd Gen". Null or
     * empty input is returned as it is.
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }

        return phrase.toString();
    }


    private String tempSave(Uri uri) {

        // A dot-prefixed folder at the root of external storage; mkdirs failure is not checked and
        // surfaces later as a write error.
        File direct = new File(Environment.getExternalStorageDirectory().toString() + "/" + ".tempshoton");
        if (!direct.exists()) {
            direct.mkdirs();
        }
        // One fixed file name, so each crop replaces the previous temporary image.
        File mPath = new File(direct, getString(R.string.app_name) + ".jpg");
        try {
            // An IOException from decoding goes to the outer catch, which still returns the file's
            // path; a failure while writing is caught inside and the method returns null.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
            if (mPath.exists()) {
                mPath.delete();
            }
            try (FileOutputStream fos = new FileOutputStream(mPath)) {

                // JPEG at quality 100, the highest setting.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();

                return mPath.getPath();

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (IOException e) {
            e.printStackTrace();

            return mPath.getAbsolutePath();
        }

        return null;
    }

    /**
     * Decodes source1 at full size, copies it onto a mutable bitmap, then draws both text lines
     * and the scaled logo at the corner named by pospref. Returns null when the photo cannot be
     * opened.
     */
    private Bitmap ProcessingBitmap() {

        try {
            if (null != bm1 && !bm1.isRecycled()) {
                bm1.recycle();
                bm1 = null;

            }
            if (null != newBitmap && !newBitmap.isRecycled()) {
                newBitmap.recycle();
                newBitmap = null;
            }

            InputStream in = getContentResolver().openInputStream(source1);
            bm1 = BitmapFactory.decodeStream(in);
            in.close();
            // getConfig can return null for some decoded formats, while createBitmap needs a
            // config, hence the ARGB_8888 fallback.
            Bitmap.Config config = bm1.getConfig();
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }
            // The decoded bitmap may be immutable, so it is drawn onto a new bitmap of the same
            // size that the Canvas can modify.
            newBitmap = Bitmap.createBitmap(bm1.getWidth(), bm1.getHeight(), config);
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawBitmap(bm1, 0, 0, null);

            // Without either text line, only the plain copy is returned.
            if (shotonpref == null || shotbypref == null) {
                return newBitmap;
            } else {
                Paint paintL = new Paint(Paint.ANTI_ALIAS_FLAG);
                paintL.setColor(Color.WHITE);
                paintL.setTextSize(sizepref);
                // Only the "shoton" line uses the font file named in fontpref, loaded from assets;
                // the "shotby" line keeps the default typeface.
                paintL.setTypeface(Typeface.createFromAsset(getAssets(), fontpref));
                paintL.setStyle(Paint.Style.FILL);
                paintL.setShadowLayer(2f, 2f, 2f, Color.BLACK);
                Rect bounds1 = new Rect();
                // bounds1 width right-aligns text in the right-hand layouts; bounds2 height lifts
                // the "shoton" baseline above the "shotby" line.
                paintL.getTextBounds(shotonpref, 0, shotonpref.length(), bounds1);

                Paint paintB = new Paint(Paint.ANTI_ALIAS_FLAG);
                paintB.setColor(Color.WHITE);
                // The second line is half size with integer division, e.g. 100 gives 50 and 101
                // gives 51.
                paintB.setTextSize(sizepref - sizepref / 2);
                paintB.setStyle(Paint.Style.FILL);
                paintB.setShadowLayer(2f, 2f, 2f, Color.BLACK);

                Rect bounds2 = new Rect();
                paintB.getTextBounds(shotbypref, 0, shotbypref.length(), bounds2);

                // The drawn logo is sizepref + 50 square, e.g. 150 for size 100, while offsets
                // still use bmLogo's larger width of sizepref + 86.
                Bitmap bmLogo2 = Bitmap.createScaledBitmap(bmLogo, sizepref + 50, sizepref + 50, true);

                // Each position is tested separately with contains; a value holding none of the
                // four tokens leaves only the copied photo.
                if (pospref.contains("LEFT-TOP")) {
                    Log.e("LEFT-TOP ", "LEFT-TOP");
                    // For size 100 the text starts at x = 186 + 30 = 216, and the "shoton"
                    // baseline sits 40 pixels plus the second line's height above the logo's
                    // bottom edge.
                    canvas.drawText(shotonpref, (bmLogo.getWidth() + 30), (bmLogo2.getHeight() - bounds2.height() - 40), paintL);
                    canvas.drawText(shotbypref, (bmLogo.getWidth() + 30), (bmLogo2.getHeight() - 30), paintB);
                    canvas.drawBitmap(bmLogo2, 20, 20, null);
                }
                if (pospref.contains("LEFT-BOTTOM")) {
                    Log.e("LEFT-BOTTOM done", "LEFT-BOTTOM");
                    // Baselines sit 30 pixels (second line) and 50 pixels plus the second line's
                    // height (first line) above the bottom; the logo sits flush at the bottom, 10
                    // pixels from the left.
                    canvas.drawText(shotonpref, bmLogo2.getWidth() + 50, canvas.getHeight() - 50 - bounds2.height(), paintL);
                    canvas.drawText(shotbypref, bmLogo2.getWidth() + 50, canvas.getHeight() - 30, paintB);
                    canvas.drawBitmap(bmLogo2, 10, canvas.getHeight() - bmLogo2.getHeight(), null);
                }
                if (pospref.contains("BOTTOM-RIGHT")) {
                    Log.e("BOTTOM-RIGHT ", "BOTTOM-RIGHT" + canvas.getWidth());
                    // Text starts so the first line ends 30 pixels from the right edge; e.g. width
                    // 1000 and first-line width 300 give x = 670, and the logo at 1000 - 300 - 186
                    // - 50 = 464 ends at 614, left of the text.
                    canvas.drawText(shotonpref, canvas.getWidth() - bounds1.width() - 30, (canvas.getHeight() - 50) - bounds2.height(), paintL);
                    canvas.drawText(shotbypref, canvas.getWidth() - bounds1.width() - 30, canvas.getHeight() - 30, paintB);
                    canvas.drawBitmap(bmLogo2, canvas.getWidth() - bounds1.width() - bmLogo.getWidth() - 50, canvas.getHeight() - bmLogo2.getHeight(), null);
                }
                if (pospref.contains("TOP-RIGHT")) {
                    Log.e("TOP-RIGHT ", "TOP-RIGHT");
                    // Same horizontal layout as BOTTOM-RIGHT, with baselines measured down from
                    // the logo's height instead of up from the bottom.
                    canvas.drawText(shotonpref, canvas.getWidth() - bounds1.width() - 30, bmLogo2.getHeight() - bounds2.height() - 40, paintL);
                    canvas.drawText(shotbypref, canvas.getWidth() - bounds1.width() - 30, bmLogo2.getHeight() - 20, paintB);
                    canvas.drawBitmap(bmLogo2, canvas.getWidth() - bounds1.width() - bmLogo.getWidth() - 50, 20, null);
                }

                return newBitmap;
            }


        } catch (IOException e) {
            e.printStackTrace();
        }

        return newBitmap;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    /**
     * Releases the interstitial created by int_ad in onCreate.
     */
    @Override
    protected void onDestroy() {
        interstitialAd.destroy();
        super.onDestroy();
    }

}
