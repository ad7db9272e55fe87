/*
 * Adapter for a RecyclerView list of ListenNews items: onCreateViewHolder inflates
 * item_listen_news into a ListNewsViewHolder, and onBindViewHolder fills that holder from the item
 * at the given position. Each holder keeps its own Glide RequestManager for its row, and
 * bindHolder hands it to ImageLoader to load the title background. The item list and getItem come
 * from BaseRecyclerAdapter, and the cast in bindHolder assumes that list holds ListenNews objects.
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
import com.solvilix.listen.common.model.ListenNews;
import com.solvilix.listen.learning.thiz.helper.WordSearchingHelper;

public class ListenNewsListAdapter extends BaseRecyclerAdapter {

    /**
     * Field initialisers run after super(context) returns, so this reads the context field as the
     * base constructor left it.
     */
    private LayoutInflater inflater = LayoutInflater.from(context);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ListNewsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ListenNewsListAdapter(Context context) {
        super(context);
    }

    public ListNewsViewHolder createHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // RecyclerView attaches it itself.
        View row = inflater.inflate(R.layout.item_listen_news, parent, false);
        return new ListNewsViewHolder(row);
    }

    public void bindHolder(ListNewsViewHolder viewHolder, int position) {
        ListenNews news = (ListenNews) getItem(position);
        ImageLoader.with(viewHolder.requestManager)
                .into(viewHolder.mIvTitleBg)
                .load(news.titleBgUrl)
                .start();

        // Source and duration are shown behind fixed labels; String.format prints a null value as
        // "null".
        viewHolder.mTvSource.setText(String.format("来源：%s", news.source));
        viewHolder.mTvDuration.setText(String.format("时长：%s", news.duration));
        // INVISIBLE keeps the read icon's space for unfinished items, while the debug mark below
        // uses GONE and gives up its space.
        viewHolder.mIvRead.setVisibility(news.isFinished ? View.VISIBLE : View.INVISIBLE);
        viewHolder.mTvDate.setText(news.date);
        viewHolder.mTitle.setText(news.title);
        viewHolder.mDebugMark.setVisibility(news.isDebugMark ? View.VISIBLE : View.GONE);
    }

    public class ListNewsViewHolder extends BaseRecyclerAdapter.ViewHolder {

        private RequestManager requestManager;

        @BindView(R.id.listen_news_item_bg) ImageView mIvTitleBg;
        @BindView(R.id.listen_news_source) TextView mTvSource;
        @BindView(R.id.listen_news_duration) TextView mTvDuration;
        @BindView(R.id.listen_news_read) ImageView mIvRead;
        @BindView(R.id.listen_news_date) TextView mTvDate;
        @BindView(R.id.listen_news_item_title) TextView mTitle;
        @BindView(R.id.listen_news_item_debug_mark) View mDebugMark;

        public ListNewsViewHolder(View rowView) {
            super(rowView);
            ButterKnife.bind(this, rowView);
            // The title is registered with WordSearchingHelper once per holder, so recycled rows
            // keep that registration across binds.
            WordSearchingHelper.bind(mTitle);

            // Glide.with(rowView) takes its request lifecycle from the view's host, and the holder
            // reuses this manager for every background load.
            requestManager = Glide.with(rowView);
        }
    }
}
