/*
 * Adapter listing ListenNewsQuiz items as rows of item_listen_news_answer_list, each with a cover,
 * title, source, duration, date and completion mark. onCreateViewHolder inflates a row and builds
 * a Holder, which binds its views and takes a Glide RequestManager for that row. onBindViewHolder
 * fills those views from the item at that position and starts the cover load through ImageLoader.
 * A null item leaves the holder's previous contents unchanged.
 */
package com.solvilix.listen.learning.news.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.solvilix.base.android.BaseRecyclerAdapter;
import com.solvilix.biz.common.image.ImageLoader;
import com.solvilix.listen.R;
import com.solvilix.listen.common.model.ListenNewsQuiz;

public class NewsAnswerListAdapter extends BaseRecyclerAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((Holder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public NewsAnswerListAdapter(Context context) {
        super(context);
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        // The LayoutInflater is fetched from the inherited context on each call, not kept in a
        // field.
        View view = LayoutInflater.from(context).inflate(R.layout.item_listen_news_answer_list, parent, false);
        return new Holder(view);
    }

    public void bindHolder(Holder holder, int position) {
        ListenNewsQuiz news = (ListenNewsQuiz) getItem(position);
        if (news != null) {
            // Only the source gets a fixed label; the duration below is shown as is.
            holder.source.setText(String.format("来源：%s", news.source));
            holder.title.setText(news.title);
            holder.duration.setText(news.duration);
            holder.date.setText(news.date);
            // GONE removes the completion mark and its space when the quiz is not finished.
            holder.complete.setVisibility(news.isFinished ? View.VISIBLE : View.GONE);
            ImageLoader.with(holder.requestManager)
                    .into(holder.cover)
                    .load(news.coverUrl)
                    .start();
        }
    }

    class Holder extends BaseRecyclerAdapter.ViewHolder {

        private RequestManager requestManager;

        @BindView(R.id.cover) ImageView cover;
        @BindView(R.id.complete) ImageView complete;
        @BindView(R.id.title) TextView title;
        @BindView(R.id.source) TextView source;
        @BindView(R.id.duration) TextView duration;
        @BindView(R.id.date) TextView date;

        Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Glide.with(view) takes its request lifecycle from the view's host, and bindHolder
            // reuses this manager for every cover load of the row.
            requestManager = Glide.with(view);
        }
    }
}
