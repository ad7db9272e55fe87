/*
 * Renders the answer sheet as a list of collapsible panels, one per AnswerSheetItem, each a title
 * over an AnswerSectionView of cells. A tap on a title or a cell goes to the single listener as
 * the panel's adapter position, plus the cell index for cells. The adapter changes no item state
 * itself, so expanded and errorVisible only change when the caller updates the items and rebinds.
 */
package com.solvilix.biz.exam.assistant.main.common.answersheet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.BaseRecyclerAdapter;
import com.solvilix.biz.exam.assistant.R;
import com.solvilix.biz.exam.assistant.main.common.answersheet.cview.AnswerSectionView;
import com.solvilix.biz.exam.assistant.main.common.answersheet.cview.AnswerSectionView.CellItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer sheet's panels: a title, and when expanded the panel's answer cells; empty cells are
 * marked when the error hint shows.
 */
public class AnswerSheetAdapter extends BaseRecyclerAdapter<AnswerSheetAdapter.AnswerSheetViewHolder, AnswerSheetAdapter.AnswerSheetItem> {

    /**
     * This may stay null, and taps are then ignored.
     */
    private AnswerSheetItemListener listener;

    public AnswerSheetAdapter(Context context) {
        super(context);
    }

    public void setAnswerSheetItemListener(AnswerSheetItemListener listener) {
        this.listener = listener;
    }

    @Override
    public AnswerSheetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final AnswerSheetViewHolder holder = new AnswerSheetViewHolder(
                inflater.inflate(R.layout.biz_exam_item_answer_sheet, parent, false));
        // The click listeners are attached once per holder and read the position at tap time. A
        // recycled holder therefore reports the row it is bound to now, not the one it was created
        // for.
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSectionClick(holder.getSectionIndex());
                }
            }
        });
        holder.sectionView.setCallback(new AnswerSectionView.CellSelectListener() {
            @Override
            public void onCellSelected(View section, int index) {
                if (listener != null) {
                    listener.onCellClick(holder.getSectionIndex(), index);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(AnswerSheetViewHolder holder, int position) {
        AnswerSheetItem item = getItem(position);
        holder.title.setText(item.title);
        holder.sectionView.setVisibility(item.expanded ? View.VISIBLE : View.GONE);
        // Cells are set even while the panel is collapsed, so expanding it needs only a visibility
        // change on the next bind.
        holder.sectionView.setCells(item.cells);
        holder.sectionView.markEmptyCellsError(item.errorVisible);
    }

    public static class AnswerSheetItem {
        public String title;
        public List<CellItem> cells = new ArrayList<>();
        public boolean expanded;
        public boolean errorVisible;
    }

    public static class AnswerSheetViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final AnswerSectionView sectionView;

        AnswerSheetViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.answer_sheet_item_title);
            sectionView = itemView.findViewById(R.id.answer_sheet_item_section);
        }

        /**
         * getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is not bound
         * to a row. Listeners can therefore receive -1 and must check for it, as the presenter's
         * bounds check does.
         */
        public int getSectionIndex() {
            return getAdapterPosition();
        }
    }
}
