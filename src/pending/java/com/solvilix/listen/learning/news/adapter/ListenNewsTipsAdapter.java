/*
 * Adapter that shows ListenNewsQuizMainView.NewsTip items as rows of item_listen_news_tip, each
 * with a content line and an info line. onCreateViewHolder inflates a row and wraps it in a
 * TipsViewHolder, which binds both text views and registers only the content view with
 * WordSearchingHelper. onBindViewHolder then copies the tip at that position into the two views.
 */
package com.solvilix.listen.learning.news.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvilix.base.android.BaseRecyclerAdapter;
import com.solvilix.listen.R;
import com.solvilix.listen.learning.news.view.ListenNewsQuizMainView;
import com.solvilix.listen.learning.thiz.helper.WordSearchingHelper;

public class ListenNewsTipsAdapter extends BaseRecyclerAdapter {

    private LayoutInflater inflater;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TipsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ListenNewsTipsAdapter(Context context) {
        super(context);
        // The inflater is set after super(context), so it uses the same context that was passed to
        // the base adapter.
        inflater = LayoutInflater.from(context);
    }

    public TipsViewHolder createHolder(ViewGroup parent, int viewType) {
        View row = inflater.inflate(R.layout.item_listen_news_tip, parent, false);
        return new TipsViewHolder(row);
    }

    public void bindHolder(TipsViewHolder viewHolder, int position) {
        // The cast assumes every item in the base list is a NewsTip; any other type throws
        // ClassCastException here.
        ListenNewsQuizMainView.NewsTip tip = (ListenNewsQuizMainView.NewsTip) getItem(position);
        viewHolder.mContent.setText(tip.content);
        viewHolder.mInfo.setText(tip.info);
    }

    public class TipsViewHolder extends BaseRecyclerAdapter.ViewHolder {

        @BindView(R.id.listen_news_content) TextView mContent;
        @BindView(R.id.listen_news_info) TextView mInfo;

        public TipsViewHolder(View rowView) {
            super(rowView);
            ButterKnife.bind(this, rowView);
            // Only the content text is registered for word search, once per holder, so recycled
            // rows keep it.
            WordSearchingHelper.bind(mContent);
        }
    }
}
