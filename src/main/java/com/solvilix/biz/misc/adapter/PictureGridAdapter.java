/*
 * Grid adapter over a copied list of UploadImageInfo. Recycled rows are rebound on each getView
 * call: the picture is loaded through ImageLoader2 wrapping a Glide request, and the check mark
 * follows isSelected.
 */
package com.solvilix.biz.misc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solvilix.R;
import com.solvilix.biz.common.image.ImageLoader2;
import com.solvilix.community.model.UploadImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's pictures in PictureListActivity's grid, each with a check mark when picked.
 */
public class PictureGridAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Holds copies of the entries given to setImages. Selection state is read from the entries
     * themselves, so a selection change shows after notifyDataSetChanged.
     */
    private final List<UploadImageInfo> mImages = new ArrayList<>();

    public PictureGridAdapter(Context context) {
        mContext = context;
    }

    public void setImages(List<UploadImageInfo> images) {
        mImages.clear();
        mImages.addAll(images);
        notifyDataSetChanged();
    }

    public void release() {
        // Empties the list without notifying the grid.
        mImages.clear();
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions throw.
        return mImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.biz_item_picture_grid, parent, false);
        UploadImageInfo info = mImages.get(position);
        // A fresh load is started on every bind, so a recycled row's old picture is replaced by
        // this position's URI.
        ImageLoader2.with(Glide.with(mContext)).load(info.getUri())
                .into((ImageView) view.findViewById(R.id.picture)).start();
        // Set on every bind in both directions, because a recycled row still shows the mark from
        // its previous position.
        view.findViewById(R.id.checked).setVisibility(info.isSelected() ? View.VISIBLE : View.GONE);
        return view;
    }
}
