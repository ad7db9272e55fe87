/*
 * Binds one row per analysed question. onBindViewHolder compares the item's choice and answer
 * strings to pick the colour of the choice, shows placeholder text when no choice was made, and
 * puts a fixed label before the right answer.
 */
package com.solvilix.biz.exam.assistant.main.common.analysis.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.BaseRecyclerAdapter;
import com.solvilix.biz.exam.assistant.R;

/**
 * The analysed questions: each row shows the question's label, the user's choice (green when it is
 * the answer, red when not) and the right answer.
 */
public class ExamAnalysisAdapter extends BaseRecyclerAdapter<ExamAnalysisAdapter.ViewHolder, ExamAnalysisAdapter.ExamAnalysisAdapterItem> {

    public ExamAnalysisAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.biz_exam_item_analysis, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ExamAnalysisAdapterItem item = getItem(position);
        // TextUtils.equals treats two nulls as equal, so a row with neither a choice nor an answer
        // counts as right. An empty choice against a set answer counts as wrong and turns red.
        boolean correct = TextUtils.equals(item.choice, item.answer);
        holder.label.setText(item.label);
        // Null and empty choices both show the placeholder text instead of a blank.
        holder.choice.setText(TextUtils.isEmpty(item.choice) ? "未作答" : item.choice);
        holder.choice.setTextColor(ContextCompat.getColor(context,
                correct ? R.color.biz_exam_color_2b8_green : R.color.biz_exam_color_e34_red));
        holder.answer.setText("正解：" + item.answer);
        bindClick(holder);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView label, choice, answer;

        ViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.exam_analysis_item_label);
            choice = itemView.findViewById(R.id.exam_analysis_item_choice);
            answer = itemView.findViewById(R.id.exam_analysis_item_answer);
        }
    }

    public static class ExamAnalysisAdapterItem {
        public String label;
        public String choice;
        public String answer;
        public String note;
    }
}
