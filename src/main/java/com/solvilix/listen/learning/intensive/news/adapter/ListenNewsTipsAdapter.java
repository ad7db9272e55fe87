/*
 * Lists reading segments as tip rows, each showing a sentence above its translation.
 * onCreateViewHolder inflates the tip layout and the holder binds its two text views.
 * onBindViewHolder then copies the segment at each position into them.
 */
package com.solvilix.listen.learning.intensive.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvilix.listen.R;

import app.ui2.ClickableRecyclerAdapter;

import listen.news.ReadingView;

import font.FontHelper;

public class ListenNewsTipsAdapter extends ClickableRecyclerAdapter<ListenNewsTipsAdapter.TipsViewHolder, ClickableRecyclerAdapter.OnItemClickListener, ReadingView.ReadingSegment> {

    private LayoutInflater inflater;

    public ListenNewsTipsAdapter(Context context) {
        super(context);
        // Set after super(context) so that inflation in onCreateViewHolder uses the context passed
        // in.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(TipsViewHolder holder, int position) {
        ReadingView.ReadingSegment item = getItem(position);
        holder.mContent.setText(item.sentence);
        holder.mInfo.setText(item.translation);
    }

    @Override
    public TipsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_listen_news_tip, parent, false);
        return new TipsViewHolder(itemView);
    }

    public class TipsViewHolder extends ClickViewHolder {

        @BindView(R.id.listen_news_content)
        TextView mContent;

        @BindView(R.id.listen_news_info)
        TextView mInfo;

        public TipsViewHolder(View itemView) {
            super(itemView);
            // Only the sentence view gets the custom font, and only after binding has filled
            // mContent.
            ButterKnife.bind(this, itemView);
            FontHelper.applyFont(mContent);
        }
    }
}
