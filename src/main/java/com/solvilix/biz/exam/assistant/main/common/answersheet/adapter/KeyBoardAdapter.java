/*
 * Shows one key per string item, such as the choice letters the presenter builds for the selected
 * question. The click hook is bound once when each holder is created, and binding only sets the
 * key's text.
 */
package com.solvilix.biz.exam.assistant.main.common.answersheet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.BaseRecyclerAdapter;
import com.solvilix.biz.exam.assistant.R;

/**
 * The answer sheet's key board: one key a choice letter.
 */
public class KeyBoardAdapter extends BaseRecyclerAdapter<KeyBoardAdapter.ViewHolder, String> {

    public KeyBoardAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(inflater.inflate(R.layout.biz_exam_item_key_board, parent, false));
        bindClick(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.key.setText(getItem(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView key;

        ViewHolder(View itemView) {
            super(itemView);
            // The inflated item's root view must itself be a TextView, or this cast throws.
            key = (TextView) itemView;
        }
    }
}
