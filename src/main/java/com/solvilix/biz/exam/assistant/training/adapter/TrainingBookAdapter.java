/*
 * Binds TrainingBookInfo items into rows of a RecyclerView. Each row shows the cover, title,
 * description and a finished or unfinished label. The inherited base class supplies the item list,
 * the inflater and click routing, and this class only creates holders and fills them.
 */
package com.solvilix.biz.exam.assistant.training.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.BaseRecyclerAdapter;
import com.solvilix.biz.exam.assistant.R;
import com.solvilix.biz.exam.assistant.common.api.exam.model.TrainingBookInfo;
import com.solvilix.listen.misc.image.ImageLoader;

/**
 * The training books of an exam book: cover, title, description and whether it is finished; a
 * tapped row goes to the list's click listener.
 */
public class TrainingBookAdapter extends BaseRecyclerAdapter<TrainingBookAdapter.ViewHolder, TrainingBookInfo> {

    /**
     * One loader is created with the adapter and reused for every row bind.
     */
    private final ImageLoader imageLoader;

    public TrainingBookAdapter(Context context) {
        super(context);
        imageLoader = new ImageLoader(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Click routing is attached once per holder when it is created, not again on each rebind
        // of a recycled row.
        ViewHolder holder = new ViewHolder(inflater.inflate(R.layout.biz_exam_item_training_book, parent, false));
        bindClick(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TrainingBookInfo book = getItem(position);
        holder.title.setText(book.title);
        holder.description.setText(book.description);
        // The status text comes only from isFinished: true shows 已完成 and false shows 未完成.
        holder.status.setText(book.isFinished ? "已完成" : "未完成");
        // The cover is loaded on every bind, so a recycled row is given the new item's image.
        imageLoader.loadUrl(book.coverUrl).intoView(holder.cover);
    }

    /**
     * Looks up the four row views once per inflated row, so binding does no findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;
        final TextView description;
        final TextView status;

        ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.training_book_cover);
            title = itemView.findViewById(R.id.training_book_title);
            description = itemView.findViewById(R.id.training_book_description);
            status = itemView.findViewById(R.id.training_book_status);
        }
    }
}
