/*
 * Feeds a GridView from a copy of the given image list. Position 0 always draws a fixed camera
 * cell, so the image stored at index 0 is never drawn and the count equals the list size. Every
 * other position shows images[position] by its URI.
 */
package com.solvilix.biz.misc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.community.model.UploadImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The image grid: cell 0 is the camera placeholder, the device images follow it, each a square.
 */
public class ImageSelectAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The adapter's own list: setImages copies the entries in, so later changes to the caller's
     * list do not reach the grid.
     */
    private final List<UploadImageInfo> images = new ArrayList<>();

    public ImageSelectAdapter(Context context) {
        this.context = context;
    }

    public void setImages(List<UploadImageInfo> list) {
        images.clear();
        images.addAll(list);
        notifyDataSetChanged();
    }

    public void release() {
        // Only empties the list; the grid is not notified.
        images.clear();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return position >= 0 && position < images.size() ? images.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are a third of the grid's width, for example 1080 px wide gives 360 by 360 cells.
        int size = parent.getWidth() / 3;
        if (position == 0) {
            // A new view is built on every call and convertView is not reused.
            TextView camera = new TextView(context);
            camera.setText("拍照");
            camera.setGravity(Gravity.CENTER);
            camera.setBackgroundColor(Color.parseColor("#2BAA8F"));
            camera.setTextColor(Color.WHITE);
            camera.setLayoutParams(new AbsListView.LayoutParams(size, size));
            return camera;
        }
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // This reads images.get(position), so index 0 belongs to the camera cell and real images
        // start at index 1.
        image.setImageURI(images.get(position).getUri());
        image.setLayoutParams(new AbsListView.LayoutParams(size, size));
        return image;
    }
}
