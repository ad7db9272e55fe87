/*
 * Shows a reviewed quiz with one question per row. Each row lists the choices as letter-labelled
 * rows, colours the learner's pick green if right or red if wrong, and shows the letter of the
 * correct choice. onBindViewHolder builds the choice rows by hand on every bind, inflating one
 * child layout per choice into the holder's LinearLayout.
 */
package com.solvilix.listen.learning.intensive.news.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvilix.listen.R;
import com.solvilix.listen.common.model.QuestionChoice;

import org.apache.commons.lang.StringUtils;

import font.FontHelper;

import app.ui2.ClickableRecyclerAdapter;

public class NewsAnswerDetailAdapter extends ClickableRecyclerAdapter<NewsAnswerDetailAdapter.Holder, ClickableRecyclerAdapter.OnItemClickListener, QuestionChoice> {

    private LayoutInflater inflater = LayoutInflater.from(context);

    public NewsAnswerDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        QuestionChoice questionChoice = getItem(position);
        // A null item leaves the holder showing whatever an earlier bind put in it.
        if (questionChoice == null) {
            return;
        }
        FontHelper.applyFont(holder.question);
        // Clears the previous item's choice rows first, since a recycled holder would otherwise
        // keep them and add new ones after them.
        holder.answerList.removeAllViews();
        holder.question.setText(String.valueOf(position + 1) + ". " + questionChoice.questions.content);
        int rightIndex = 0;
        for (int i = 0; i < questionChoice.questions.choices.size(); i++) {
            View view = inflater.inflate(R.layout.item_new_answer_choice, holder.answerList, false);
            TextView content = (TextView) view.findViewById(R.id.content);
            TextView order = (TextView) view.findViewById(R.id.order);
            // Labels come from character codes: i = 0 gives 'A. ' and i = 2 gives 'C. '.
            order.setText(String.format((char) (65 + i) + ". "));
            content.setText(questionChoice.questions.choices.get(i).content);
            content.setTextColor(ContextCompat.getColor(context, R.color.color_base_text3));
            holder.answerList.addView(view);
            // Only the first entries of choiceIds and rightChoiceIds are compared, using null-safe
            // StringUtils.equals, and get(0) throws if either list is empty. Example: with choices
            // a, b and c, a pick of b and a right answer of c, row B turns red and row C keeps the
            // default colour.
            if (StringUtils.equals(questionChoice.questions.choices.get(i).id, questionChoice.choiceIds.get(0))) {
                if (StringUtils.equals(questionChoice.choiceIds.get(0), questionChoice.rightChoiceIds.get(0))) {
                    content.setTextColor(ContextCompat.getColor(context, R.color.color_0c9_green));
                    order.setTextColor(ContextCompat.getColor(context, R.color.color_0c9_green));
                } else {
                    content.setTextColor(Color.RED);
                    order.setTextColor(Color.RED);
                }
            }
            // rightIndex stays 0 when no choice id matches, so the shown answer is then 'A'.
            if (StringUtils.equals(questionChoice.questions.choices.get(i).id, questionChoice.rightChoiceIds.get(0))) {
                rightIndex = i;
            }
        }
        holder.correctAnswer.setText(String.valueOf((char) (65 + rightIndex)));
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_news_answer_detail_list, parent, false);
        return new Holder(inflate);
    }

    class Holder extends ClickViewHolder {

        @BindView(R.id.question)
        TextView question;
        @BindView(R.id.answer_list)
        LinearLayout answerList;
        @BindView(R.id.correct_answer)
        TextView correctAnswer;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
