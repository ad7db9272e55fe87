/*
 * Lists an exam's parts by name and hands a tapped cell to the item click listener of the base
 * adapter.
 */
package com.solvilix.biz.exam.assistant.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.BaseRecyclerAdapter;
import com.solvilix.biz.exam.assistant.R;
import com.solvilix.biz.exam.training.sdk.ExamPart;

/**
 * The exam's parts, one cell each; a tapped cell goes to the item listener.
 */
public class ExamPartAdapter extends BaseRecyclerAdapter<ExamPartAdapter.ViewHolder, ExamPart> {

    public ExamPartAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.biz_exam_item_exam_part, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(getItem(position).name);
        // Clicks are wired on every bind, not once per holder, so a recycled holder is wired again
        // each time it shows a part.
        bindClick(holder);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.exam_part_item_name);
        }
    }
}
