/*
 * Shows an answer sheet in a RecyclerView, one AnswerSectionView row per item with a title and a
 * list of options. Binding copies the item's title, options, highlight and lock into the row. It
 * also installs a callback that turns a chosen option into onAnswerSelected(row position, option
 * index) on the AnswerSheetCallback listener. Row taps still reach that listener's onItemClick
 * through the base holder.
 */
package app.exam;

import com.solvilix.listen.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvilix.biz.exam.training.common.cview.AnswerSectionView;


import java.util.ArrayList;
import java.util.List;

import app.ui2.ClickableRecyclerAdapter;

public class AnswerSheetAdapter extends ClickableRecyclerAdapter<AnswerSheetAdapter.AnswerSheetViewHolder, AnswerSheetCallback, AnswerSheetAdapter.AnswerSheetItem> {
    private LayoutInflater inflater;

    public AnswerSheetAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(AnswerSheetViewHolder holder, final int position) {
        AnswerSheetItem item = getItem(position);
        holder.answerSection.setTitle(item.title);
        holder.answerSection.bindOptions(item.options);
        // A new callback is set on every bind, replacing the one left from the row's earlier item,
        // and it reports the position captured at bind time; option 2 chosen on row 3 arrives as
        // onAnswerSelected(3, 2).
        holder.answerSection.setCallback(new AnswerSectionView.Callback() {
            @Override
            public void onOptionSelected(View view, int index) {
                if (getListener() != null && getListener() != null) {
                    getListener().onAnswerSelected(position, index);
                }
            }
        });
        // The highlight is cleared on a row whose item is not highlighted, so a rebound or reused
        // view does not keep an earlier one.
        if (item.highlighted) {
            holder.answerSection.highlight();
        } else {
            holder.answerSection.clearHighlight();
        }
        holder.answerSection.setLocked(item.locked);
    }

    @Override
    public AnswerSheetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AnswerSheetViewHolder(inflater.inflate(R.layout.biz_exam_training_item_listening_answer_sheet, parent, false));
    }

    /**
     * Options start as an empty list and locked as false, so a freshly made item binds with no
     * options and unlocked.
     */
    public static class AnswerSheetItem {
        public String title;
        public List<AnswerSectionView.Option> options = new ArrayList<>();
        public boolean highlighted;
        public boolean locked = false;
    }

    public class AnswerSheetViewHolder extends ClickViewHolder {

        public AnswerSectionView answerSection;

        public AnswerSheetViewHolder(View itemView) {
            super(itemView);
            answerSection = (AnswerSectionView) itemView;
        }
    }
}
