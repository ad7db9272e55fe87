/*
 * Lists news quizzes, each with a cover, title, source, duration, date and completion mark.
 * onCreateViewHolder inflates a row, and the holder binds it and keeps a Glide RequestManager.
 * onBindViewHolder then fills the row from the ListenNewsQuiz at each position.
 */
package com.solvilix.listen.learning.intensive.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.solvilix.biz.common.glide.GlideHelper;
import com.solvilix.listen.R;
import com.solvilix.listen.common.model.ListenNewsQuiz;

import app.ui2.ClickableRecyclerAdapter;

public class NewsAnswerListAdapter extends ClickableRecyclerAdapter<NewsAnswerListAdapter.Holder, ClickableRecyclerAdapter.OnItemClickListener, ListenNewsQuiz> {

    public NewsAnswerListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ListenNewsQuiz newsQuiz = getItem(position);
        // A null item skips binding and leaves the recycled row's earlier content in place.
        if (newsQuiz == null) {
            return;
        }
        holder.source.setText(String.format("来源：%s", newsQuiz.source));
        holder.title.setText(newsQuiz.title);
        // Unlike source, duration and date are shown as given, with no label.
        holder.duration.setText(newsQuiz.duration);
        holder.date.setText(newsQuiz.date);
        // GONE takes the completion mark out of the layout for unfinished quizzes.
        holder.complete.setVisibility(newsQuiz.isFinished ? View.VISIBLE : View.GONE);
        GlideHelper.with(holder.requestManager).into(holder.cover).load(newsQuiz.coverUrl).start();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Gets a fresh inflater from the superclass context on each call instead of keeping one in
        // a field.
        View view = LayoutInflater.from(context).inflate(R.layout.item_listen_news_answer_list, parent, false);
        return new Holder(view);
    }

    class Holder extends ClickViewHolder {
        @BindView(R.id.cover)
        ImageView cover;
        @BindView(R.id.complete)
        ImageView complete;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.source)
        TextView source;
        @BindView(R.id.duration)
        TextView duration;
        @BindView(R.id.date)
        TextView date;
        private RequestManager requestManager;

        Holder(View v) {
            super(v);
            // Views are bound before the RequestManager is created. Glide.with(v) ties the cover
            // loads to this row's view.
            ButterKnife.bind(this, v);
            requestManager = Glide.with(v);
        }
    }
}
