/*
 * Shows the bundled font assets as a list, each row drawn in its own typeface with the file
 * extension removed. Tapping a row commits that file name under "font" in the package-named
 * preferences. It then starts AdvanceSettingActivity with FLAG_ACTIVITY_CLEAR_TOP, so that screen
 * reads the new font in its onCreate.
 */
package com.telrator.shotoncamera.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telrator.shotoncamera.R;

public class FontSelectionActivity extends Activity {
    /**
     * Each entry is an asset path used both to load the preview typeface and as the stored value;
     * the first is the default written by AdvanceSettingActivity.
     */
    String[] fontlist = {"Watermark.ttf", "AmitaRegular.ttf", "AmitaBold.ttf", "ArvoRegular.ttf", "Caliby.ttf", "CookiRegular.ttf", "DancingScript.ttf", "HalidaSans.ttf", "HelveticaNeue.otf", "JuleeRegular.ttf", "NewWaltDisneyUI.ttf", "ReeniBeanie.ttf", "RobotoRegular.ttf", "SHRUTI.TTF", "Tracer.ttf", "YellowtailRegular.ttf"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature_advance);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((ListView)findViewById(R.id.list)).setAdapter(new FontAdapter(this, fontlist));
    }
    /**
     * Binds each row by position straight into data; getItem returns the position, not the font
     * name.
     */
    public class FontAdapter extends BaseAdapter {

        private Activity activity;
        private LayoutInflater inflater;
        private String[] data;
        private SharedPreferences sharedpreferences;
        private SharedPreferences.Editor editor;

        FontAdapter(Activity a, String[] d) {
            activity = a;
            data = d;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            sharedpreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
            editor = sharedpreferences.edit();
        }

        @Override
        public int getCount() {
            // An empty array still yields one row reading "No Data", and that row gets no click
            // listener.
            if (data.length <= 0)
                return 1;
            return data.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            ViewHolder holder;
            // New rows are inflated and hold their TextView in a tag; recycled rows reuse that
            // holder.
            if (convertView == null) {
                vi = inflater.inflate(R.layout.listitem, null);
                holder = new ViewHolder();
                holder.text = vi.findViewById(R.id.textitem);
                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }

            if (data.length <= 0) {
                holder.text.setText("No Data");

            } else {

                // A Typeface is loaded from assets on every bind, including rebinds while
                // scrolling.
                Typeface tf = Typeface.createFromAsset(activity.getAssets(), data[position]);
                holder.text.setTypeface(tf);
                // E.g. "SHRUTI.TTF" is shown as "SHRUTI".
                holder.text.setText(data[position].split("\\.")[0]);
                // A fresh listener replaces the previous one on a recycled row, so a click always
                // uses the position just bound.
                vi.setOnClickListener(new OnItemClickListener(position));
            }
            return vi;
        }


        public class ViewHolder {
            public TextView text;
        }


        /**
         * Captures the row position at bind time so the click saves that row's font.
         */
        private class OnItemClickListener implements View.OnClickListener {
            private int mPosition;

            OnItemClickListener(int position) {
                mPosition = position;
            }

            @Override
            public void onClick(View v) {
                editor.putString("font", data[mPosition]);
                // commit() is synchronous, so the value is stored before AdvanceSettingActivity
                // starts and reads it.
                editor.commit();
                // Replaces this list and the settings screen below it with a fresh
                // AdvanceSettingActivity, so the saved font is read in its onCreate.
                activity.startActivity(new Intent(activity, AdvanceSettingActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }
}
