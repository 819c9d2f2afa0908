/*
 * Feeds a grid from a list of drawable resource ids, making one padded ImageView per id and
 * reusing views the grid hands back.
 */
package com.telrator.shotoncamera.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Grid cells for LogoSelectionActivity: one ImageView per drawable id, in the order of the list.
 */
public class ImageAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is used directly, so getCount and getView follow any later changes to it.
     */
    private ArrayList<Integer> logos;

    public ImageAdapter(Context c, ArrayList<Integer> logos) {
        context = c;
        this.logos = logos;
    }

    @Override
    public int getCount() {
        return logos.size();
    }

    @Override
    public Object getItem(int position) {
        return logos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so a click handler can index the same list with it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell already has its padding, so only new cells are padded; every cell has
        // its image reset, because a recycled one still shows its previous logo.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setPadding(8, 8, 8, 8);
        }
        imageView.setImageResource(logos.get(position));
        return imageView;
    }
}
