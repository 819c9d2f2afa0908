/*
 * Reads the index and path array from the starting intent and has Picasso load that one file into
 * the screen's single image view; nothing is kept after onCreate.
 */
package com.telrator.shotoncamera.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.telrator.shotoncamera.R;
import com.squareup.picasso.Picasso;

/**
 * Shows one picture of MyCreationActivity's list: "pos" is its index as a String, "list" all paths.
 */
public class ImageViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        // "pos" travels as a String, so a missing or non-numeric extra makes parseInt throw before
        // anything loads.
        int pos = Integer.parseInt(getIntent().getStringExtra("pos"));
        String[] list = getIntent().getStringArrayExtra("list");
        Picasso.get().load("file://" + Uri.parse(list[pos])).into((ImageView) findViewById(R.id.image));
    }
}
