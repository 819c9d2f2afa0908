/*
 * Shows the images saved in the app's Pictures folder as a two-column grid, in the reverse of the
 * order the file listing returns. Tapping an image opens ImageViewActivity with the full path
 * array and the tapped index. A banner and an interstitial are requested on creation; the
 * interstitial is shown once loaded and destroyed in onDestroy.
 */
package com.telrator.shotoncamera.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telrator.shotoncamera.Consta;
import com.telrator.shotoncamera.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MyCreationActivity extends AppCompatActivity {

    private InterstitialAd interstitialAd;
    /**
     * Stays null when external storage is not mounted, which skips the listing below.
     */
    private File file;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        setTitle("My Creation");
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        banner_ad();

        RecyclerView imageList = findViewById(R.id.image_list);
        imageList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        imageList.setItemAnimator(new DefaultItemAnimator());


        // Without mounted storage the screen stays open with an empty grid after the toast.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(MyCreationActivity.this, "Error! No SD Card Found!", Toast.LENGTH_LONG).show();
        } else {
            file = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + getResources().getString(R.string.app_name));

            if (!file.exists()) {
                // mkdir creates only the last folder level and its result is not checked; the
                // isDirectory test below guards the listing.
                file.mkdir();
            }


        }


        if (file != null && file.isDirectory()) {
            File[] fileNames = file.listFiles();
            // An empty or unreadable folder (listFiles returns null) shows a toast and closes the
            // screen.
            if (fileNames == null || fileNames.length == 0) {
                Toast.makeText(MyCreationActivity.this, "No Images Saved", Toast.LENGTH_SHORT).show();
                finish();
            } else {

                String[] paths = new String[fileNames.length];
                for (int i = 0; i < fileNames.length; i++) {
                    paths[i] = fileNames[i].getAbsolutePath();
                }
                // Arrays.asList is backed by paths, so the reverse reorders paths in place, e.g.
                // [a, b, c] becomes [c, b, a], and toArray returns that same array because the
                // sizes match.
                List<String> stringList = Arrays.asList(paths);
                Collections.reverse(stringList);
                paths = stringList.toArray(paths);

                imageList.setAdapter(new MyImageAdapter(paths));
            }
        }

    }


    /**
     * Besides loading the banner into R.id.banner_container, this also requests the interstitial
     * that onDestroy releases.
     */
    public void banner_ad() {
        // Instantiate an AdView view
        AdView adView = new AdView(this, Consta.BANNER_AD_PUB_ID, AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();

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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    @Override
    protected void onDestroy() {
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * onBackPressed already finishes the screen before the superclass handles the up navigation.
     */
    @Override
    public boolean onNavigateUp() {
        onBackPressed();
        return super.onNavigateUp();
    }

    /**
     * Binds one path per cell and hands the whole array to ImageViewActivity on tap.
     */
    private class MyImageAdapter extends RecyclerView.Adapter<MyImageAdapter.MyViewHolder> {

        private String[] myImageList;

        MyImageAdapter(String[] myImageList) {
            this.myImageList = myImageList;
        }

        @Override
        public MyImageAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.creation_item, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
            Picasso.get().load("file://" + Uri.parse(myImageList[position])).into(holder.image);

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), ImageViewActivity.class);
                    // The index travels as a String under "pos" and the full path array under
                    // "list", so the receiver must parse the index itself.
                    intent.putExtra("pos", String.valueOf(position));
                    intent.putExtra("list", myImageList);
                    v.getContext().startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return myImageList.length;
        }

        /**
         * Holds the R.id.frame image that Picasso fills and that handles taps.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

             ImageView image;

            MyViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.frame);

            }
        }

    }
}
