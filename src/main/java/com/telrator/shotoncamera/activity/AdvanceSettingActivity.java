/*
 * Settings screen for the stamp's font, text size and position, all read from and written to the
 * package-named SharedPreferences that FontSelectionActivity and LogoSelectionActivity also use.
 * On first open, onCreate writes defaults for any missing value and shows each one in its label.
 * Tapping position or size opens a single-choice dialog that commits the pick and updates the
 * label at once. Tapping font hands off to FontSelectionActivity, which saves the choice and
 * brings back a fresh instance of this screen. An interstitial ad starts loading in onCreate, is
 * shown as soon as it loads, and is destroyed in onDestroy.
 */
package com.telrator.shotoncamera.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrator.shotoncamera.Consta;
import com.telrator.shotoncamera.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class AdvanceSettingActivity extends Activity {

    TextView dfont,dstamppos,dstampsize;
    LinearLayout font;
    LinearLayout size;
    LinearLayout pos;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String shotonpref;
    String shotbypref;
    String fontpref;
    int sizepref;
    String pospref;
    /**
     * Dialog labels for the size, stored as ints via Integer.valueOf; the stored int is turned
     * back into a string to find its row, so a stored value not in this list preselects row 0.
     */
    String[] sizeList = {"10","20","30","40","50","60","70","80","90","100"};
    /**
     * The stored position is the label itself, so these strings must stay as written or saved
     * values stop matching a row.
     */
    String[] posList = {"LEFT-TOP", "LEFT-BOTTOM", "BOTTOM-RIGHT", "TOP-RIGHT"};
    /**
     * Shared by both dialogs; each click handler dismisses whichever dialog was created last,
     * which is the one on screen.
     */
    AlertDialog alertDialog1;
    int logopref;
    private InterstitialAd interstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_setting);
        int_ad();
        // The file name is the package name, matching the other activities, so choices they save
        // are seen here.
        pref = getSharedPreferences(getPackageName(), MODE_PRIVATE);

        pos = findViewById(R.id.pos);
        size = findViewById(R.id.size);
        font = findViewById(R.id.font);
        dfont=findViewById(R.id.dfont);
        dstampsize=findViewById(R.id.dstampsize);
        dstamppos=findViewById(R.id.dstamppos);
        shotonpref = pref.getString("shoton", null);
        shotbypref = pref.getString("shotby", null);
        fontpref = pref.getString("font", null);
        // 0 means "never set", since no entry in sizeList is 0.
        sizepref = pref.getInt("size", 0);
        pospref = pref.getString("position", null);
        logopref = pref.getInt("logoid", 0);
        // One editor is kept for the whole activity and reused by both dialog handlers.
        editor = pref.edit();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // First run: store 50. commit() writes synchronously, so the re-read on the next line
        // already returns 50.
        if (sizepref == 0) {
            editor.putInt("size", 50);
            editor.commit();
            sizepref = pref.getInt("size", 50);
            dstampsize.setText(String.valueOf(sizepref));


        } else {
            dstampsize.setText(String.valueOf(sizepref));

        }

        if (fontpref == null) {
            // The stored font is an asset file name passed straight to Typeface.createFromAsset.
            editor.putString("font", "Watermark.ttf");
            editor.commit();
            fontpref = pref.getString("font", null);

            Typeface tf = Typeface.createFromAsset(getAssets(), fontpref);
            dfont.setTypeface(tf);
            // The label drops the extension, e.g. "Watermark.ttf" splits on "." to "Watermark".
            dfont.setText(fontpref.split("\\.")[0]);
        } else {
            Typeface tf = Typeface.createFromAsset(getAssets(), fontpref);
            dfont.setTypeface(tf);
            dfont.setText(fontpref.split("\\.")[0]);
        }

        if (pospref == null) {
            // Same default that positionSelection falls back to when reading the preference.
            editor.putString("position", "LEFT-BOTTOM");
            editor.commit();
            pospref = pref.getString("position", null);
            dstamppos.setText(pospref);


        } else {
            dstamppos.setText(pospref);

        }
        pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positionSelection();
            }
        });
        size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sizeSelection();
            }
        });

    // The font is read only in onCreate. FontSelectionActivity saves the choice and then replaces
    // this screen with a new instance of it, and that instance shows the updated font.
    font.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        Intent i = new Intent(AdvanceSettingActivity.this, FontSelectionActivity.class);
        i.putExtra("font", "font");
        startActivity(i);
    }
    });
    }


    /**
     * Creates the interstitial with the interstitial placement ID and starts an asynchronous load;
     * only onAdLoaded acts, so a failed load shows nothing and leaves the screen usable.
     */
    public void int_ad(){

        interstitialAd = new InterstitialAd(this, Consta.INTRESTITIAL_AD_PUB_ID);
// Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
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
                // Show the ad when it's done loading.
                interstitialAd.show();

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        interstitialAd.loadAd();

    }
    /**
     * Builds a single-choice dialog preselected at the stored position; choosing a row commits it,
     * updates the label and closes the dialog.
     */
    public void positionSelection() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Position");
        String pos = pref.getString("position", "LEFT-BOTTOM");
        // E.g. a stored "BOTTOM-RIGHT" gives index 2.
        int selected = stringPos(posList, pos);
        builder.setSingleChoiceItems(posList, selected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                editor.putString("position", posList[which]);
                editor.commit();
                dstamppos.setText(posList[which]);
                alertDialog1.dismiss();
            }
        });

        alertDialog1 = builder.create();
        alertDialog1.show();
    }


    /**
     * Same flow as positionSelection for the text size, which is stored as an int.
     */
    public void sizeSelection() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Text Size");

        int pos = pref.getInt("size", 50);

        // E.g. a stored 30 becomes "30", found at index 2.
        int selected = stringPos(sizeList, String.valueOf(pos));
        builder.setSingleChoiceItems(sizeList, selected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                editor.putInt("size", Integer.valueOf(sizeList[which]));
                editor.commit();
                dstampsize.setText(sizeList[which]);
                alertDialog1.dismiss();
            }
        });

        alertDialog1 = builder.create();
        alertDialog1.show();
    }

    /**
     * Linear scan that keeps the last matching index; with no match it returns 0, so the first row
     * is preselected.
     */
    int stringPos(String[] list, String str) {
        int selected = 0;
        for (int i = 0; i < list.length; i++) {
            if (list[i].equals(str)) {
                selected = i;
            }
        }
        return selected;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Also reached from the layout's back button, which calls onBackPressed.
        finish();
    }

    @Override
    protected void onDestroy() {
        // interstitialAd is always assigned by int_ad in onCreate, so it is not null here.
        interstitialAd.destroy();
        super.onDestroy();
    }
}
