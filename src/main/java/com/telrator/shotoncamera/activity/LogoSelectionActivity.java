/*
 * Shows a grid of logo drawables and a preview of the one saved under "logoid" in the
 * package-named preferences. Each tap stores the tapped drawable's resource ID, re-reads it and
 * updates the preview, so the choice is saved before Back or Done. onCreate rebuilds the static
 * logos list and hands it to ImageAdapter, so grid position maps directly to list index. Each tap
 * also advances a counter that resets when it reaches a random threshold.
 */
package com.telrator.shotoncamera.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telrator.shotoncamera.R;
import com.telrator.shotoncamera.adapter.ImageAdapter;

import java.util.ArrayList;
import java.util.Random;

public class LogoSelectionActivity extends Activity {

    GridView gridView;
    LinearLayout imagechage;
    int logopref;
    private ImageView slectedimage;
    private SharedPreferences sharedpreferences;
    private SharedPreferences.Editor editor;

    /**
     * Taps counted since the last reset by myadfunction.
     */
    int number=0;
    /**
     * Tap threshold: 6 to 8 at start, then 5 to 7 after each reset.
     */
    int randamcount;
    /**
     * Static and replaced on every onCreate; the grid adapter and the click handler both index
     * this same list.
     */
    public static ArrayList<Integer> logos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_logo);
        randamcount=randInt(6, 8);

        logos = new ArrayList<>();

        logos.add(R.drawable.apple_logo);
        logos.add(R.drawable.moto_logo);
        logos.add(R.drawable.mi_logo);
        logos.add(R.drawable.samsung_logo);
        logos.add(R.drawable.xperia_logo);
        logos.add(R.drawable.mi_a1);
        logos.add(R.drawable.cam_1);
        logos.add(R.drawable.cam_2);
        logos.add(R.drawable.cam_3);
        logos.add(R.drawable.op_logo);
        logos.add(R.drawable.leco_icon);
        logos.add(R.drawable.asus_logo);
        logos.add(R.drawable.cyanogen_logo);
        logos.add(R.drawable.micromax_logo);
        logos.add(R.drawable.huwai_logo);
        logos.add(R.drawable.yu_logo);
        logos.add(R.drawable.lg_logo);
        logos.add(R.drawable.l_logo);
        logos.add(R.drawable.h_logo);
        logos.add(R.drawable.oppo_logo);
        logos.add(R.drawable.vivo_logo);
        logos.add(R.drawable.c_logo);
        logos.add(R.drawable.nokia_logo);
        logos.add(R.drawable.nubio_logo);
        logos.add(R.drawable.htc_logo);

        sharedpreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        editor = sharedpreferences.edit();
        slectedimage =  findViewById(R.id.selectedimage);
        gridView = findViewById(R.id.gridview);
        imagechage =  findViewById(R.id.imagechage);

        // The stored value is a drawable resource ID, not a grid position; 0 when nothing was
        // chosen.
        logopref = sharedpreferences.getInt("logoid", 0);
        slectedimage.setImageResource(logopref);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Done only goes back, since each tap has already committed the choice.
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        gridView.setAdapter(new ImageAdapter(this, logos));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                myadfunction();

                // Grid position indexes logos, e.g. position 0 stores R.drawable.apple_logo.
                editor.putInt("logoid", logos.get(position));
                editor.commit();
                logopref = sharedpreferences.getInt("logoid", 0);
                slectedimage.setImageResource(logopref);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    /**
     * Increments the tap count; when it equals the threshold, e.g. the 7th tap with a threshold of
     * 7, it picks a new threshold from 5 to 7 and resets the count to 0.
     */
    private void myadfunction() {

        number++;
        if (number == randamcount) {

            randamcount=randInt(5, 7);

            number=0;
        }
    }

    /**
     * Inclusive range: for (6, 8), nextInt(3) gives 0 to 2, and adding 6 gives 6 to 8.
     */
    public int randInt(int min, int max) {

        // NOTE: Usually this should be a field rather than a method
        // variable so that it is not re-seeded every call.
        Random rand = new Random();

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        return rand.nextInt((max - min) + 1) + min;
    }
}
