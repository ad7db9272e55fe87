/*
 * RecyclerView adapter that keeps its own copy of the given program items. It binds each item to a
 * cover image and its titleCn title. Clicks are reported by row position to one optional listener.
 * The listener gets only the position, so it has to look the item up in a list holding the same
 * items.
 */
package com.solvilix.biz.video.detail.ending.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solvilix.biz.common.image.ImageLoader;
import com.solvilix.biz.video.R;
import com.solvilix.biz.video.sdk.ProgramPage;

import java.util.ArrayList;
import java.util.List;

/**
 * 其他视频的列表 (结尾页的 "更多" 与 "为你推荐"): 封面和标题, 点一个交给监听者
 */
public class EndingShareAdapter extends RecyclerView.Adapter<EndingShareAdapter.ViewHolder> {

    public interface OnShareItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final List<ProgramPage.ProgramPageItem> items = new ArrayList<>();
    /**
     * Optional; clicks are ignored while it is null.
     */
    private OnShareItemClickListener listener;

    public EndingShareAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<ProgramPage.ProgramPageItem> items) {
        this.items.clear();
        // The elements are copied, so later changes to the caller's list do not reach the adapter
        // until setItems is called again.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnShareItemClickListener(OnShareItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.biz_video_item_video_detail_ending_program, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        ProgramPage.ProgramPageItem item = items.get(position);
        holder.title.setText(item.titleCn);
        // The cover request is built from this adapter's context and loads imageUrls into the
        // row's cover view.
        ImageLoader.with(Glide.with(context)).into(holder.cover).load(item.imageUrls).start();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time, so it matches the row's current index
                    // even after earlier inserts.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.video_detail_ending_item_cover);
            title = itemView.findViewById(R.id.video_detail_ending_item_title);
        }
    }
}
