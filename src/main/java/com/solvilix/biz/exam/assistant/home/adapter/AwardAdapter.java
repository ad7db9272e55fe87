/*
 * Lists an exam book's awards, binding each award's title into its row; rows get no click handling
 * here.
 */
package com.solvilix.biz.exam.assistant.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.BaseRecyclerAdapter;
import com.solvilix.biz.exam.assistant.R;
import com.solvilix.biz.exam.assistant.common.api.exam.model.Award;

/**
 * The exam book's awards, one title a row.
 */
public class AwardAdapter extends BaseRecyclerAdapter<AwardAdapter.ViewHolder, Award> {

    public AwardAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A new holder from the award item layout, not attached to the parent.
        return new ViewHolder(inflater.inflate(R.layout.biz_exam_item_award, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The title is set as is; a null title shows an empty text.
        holder.title.setText(getItem(position).title);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.exam_award_item_title);
        }
    }
}
