/*
 * Shows a list of tag names in a RecyclerView, one row per name with a "#" in front, and reports
 * the position of a tapped row to a single listener. setData replaces the whole list and redraws
 * every row. The click handler reads the holder's position at tap time, not the position it was
 * bound with.
 */
package com.solvilix.bay.biz.studyroom.tagcreate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.bay.biz.studyroom.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜到的标签名, 点一行报告它的位置
 */
public class TagAdapter extends RecyclerView.Adapter<TagAdapter.Holder> {

    public interface OnTagItemClickListener {
        void onItemClick(int position);
    }

    private final LayoutInflater inflater;
    private final List<String> data = new ArrayList<>();
    /**
     * Null until set; taps are ignored while it is null.
     */
    private OnTagItemClickListener listener;

    public TagAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOnTagItemClickListener(OnTagItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the names into the adapter's own list, so later changes to the caller's list don't
     * show until setData is called again.
     */
    public void setData(List<String> tags) {
        data.clear();
        data.addAll(tags);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // onBindViewHolder casts the row's root view to TextView, so this layout's root must be a
        // TextView.
        return new Holder(inflater.inflate(R.layout.biz_studyroom_item_studyroom_tag_search, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ((TextView) holder.itemView).setText("#" + data.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the row is tapped. It can be
                    // RecyclerView.NO_POSITION (-1) while the row is being removed, and the
                    // listener gets that value unchanged.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
