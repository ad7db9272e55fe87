/*
 * Shows the intensive-listening news list. onCreateViewHolder inflates one row per holder. The
 * holder binds its views, applies the title font and keeps an image loader. onBindViewHolder then
 * fills those views from the ListenNews item at each position. ClickableRecyclerAdapter supplies
 * the items, click handling, getItem and the context used here.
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
import com.solvilix.listen.common.model.ListenNews;

import font.FontHelper;

import app.ui2.ClickableRecyclerAdapter;

/**
 * 听力精讲新闻列表
 */
public class ListenNewsListAdapter extends ClickableRecyclerAdapter<ListenNewsListAdapter.ListNewsViewHolder, ClickableRecyclerAdapter.OnItemClickListener, ListenNews> {

    /**
     * Field initializers run after super(context) returns, so this reads the context the
     * superclass has stored.
     */
    private LayoutInflater inflater = LayoutInflater.from(context);

    public ListenNewsListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ListNewsViewHolder holder, int position) {
        ListenNews item = getItem(position);
        // Every view is set on each bind because rows are recycled. The background image loads
        // through the holder's own RequestManager.
        GlideHelper.with(holder.requestManager).into(holder.mIvTitleBg).load(item.titleBgUrl).start();
        holder.mTvSource.setText(String.format("来源：%s", item.source));
        holder.mTvDuration.setText(String.format("时长：%s", item.duration));
        // INVISIBLE keeps the read icon's space so the row layout does not shift. The debug mark
        // below uses GONE and takes no space when hidden.
        holder.mIvRead.setVisibility(item.isFinished ? View.VISIBLE : View.INVISIBLE);
        holder.mTvDate.setText(item.date);
        holder.mTitle.setText(item.title);
        holder.mDebugMark.setVisibility(item.isDebugMark ? View.VISIBLE : View.GONE);
    }

    @Override
    public ListNewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_listen_news, parent, false);
        return new ListNewsViewHolder(itemView);
    }

    public class ListNewsViewHolder extends ClickViewHolder {

        @BindView(R.id.listen_news_item_bg)
        ImageView mIvTitleBg;

        @BindView(R.id.listen_news_source)
        TextView mTvSource;

        @BindView(R.id.listen_news_duration)
        TextView mTvDuration;

        @BindView(R.id.listen_news_read)
        ImageView mIvRead;

        @BindView(R.id.listen_news_date)
        TextView mTvDate;

        @BindView(R.id.listen_news_item_title)
        TextView mTitle;

        @BindView(R.id.listen_news_item_debug_mark)
        View mDebugMark;

        private RequestManager requestManager;

        public ListNewsViewHolder(View itemView) {
            super(itemView);
            // Binding must come before applyFont, since mTitle is null until ButterKnife fills it.
            ButterKnife.bind(this, itemView);
            FontHelper.applyFont(mTitle);
            requestManager = Glide.with(itemView);
        }
    }
}
