/*
 * Adapter listing answered quiz questions, where each QuestionChoice supplies a numbered question,
 * its lettered choices and the letter of the right one. bindHolder rebuilds the choice rows on
 * every bind. It clears answerList, inflates one item_new_answer_choice per choice, colours the
 * user's pick green if it matches the right answer or red if not, and records the index of the
 * right choice for the correct-answer line. Only the first id of choiceIds and of rightChoiceIds
 * is compared, so both lists must hold at least one entry.
 */
package com.solvilix.listen.learning.news.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvilix.base.android.BaseRecyclerAdapter;
import com.solvilix.listen.R;
import com.solvilix.listen.common.model.QuestionChoice;
import com.solvilix.listen.learning.thiz.helper.WordSearchingHelper;

import org.apache.commons.lang.StringUtils;

public class NewsAnswerDetailAdapter extends BaseRecyclerAdapter {

    private LayoutInflater inflater = LayoutInflater.from(context);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((Holder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public NewsAnswerDetailAdapter(Context context) {
        super(context);
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_news_answer_detail_list, null);
        return new Holder(view);
    }

    public void bindHolder(Holder holder, int position) {
        QuestionChoice choice = (QuestionChoice) getItem(position);
        if (choice != null) {
            // Unlike the other adapters, this registers the question for word search on every bind
            // rather than once in the holder.
            WordSearchingHelper.bind(holder.question);
            // A recycled holder still carries the previous item's choice rows, so they are removed
            // before new ones are added.
            holder.answerList.removeAllViews();
            // Numbering is 1-based: position 0 shows "1. " followed by the question content.
            holder.question.setText(String.valueOf(position + 1) + ". " + choice.questions.content);
            int rightChoice = 0;
            for (int i = 0; i < choice.questions.choices.size(); i++) {
                View childView = inflater.inflate(R.layout.item_new_answer_choice, holder.answerList, false);
                TextView textView = (TextView) childView.findViewById(R.id.content);
                TextView orderView = (TextView) childView.findViewById(R.id.order);
                // The letter comes from the index: i 0 gives "A. ", i 2 gives "C. ".
                orderView.setText(String.format((char)(i + 'A') + ". "));
                textView.setText(choice.questions.choices.get(i).content);
                // Every row starts in the neutral text colour, and only the row the user picked is
                // recoloured below.
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_base_text3));
                holder.answerList.addView(childView);
                // For the picked row, green means the user's first id equals the first right id,
                // red means it does not; the order letter takes the same colour.
                if (StringUtils.equals(choice.questions.choices.get(i).id, choice.choiceIds.get(0))) {
                    if (StringUtils.equals(choice.choiceIds.get(0), choice.rightChoiceIds.get(0))) {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.color_0c9_green));
                        orderView.setTextColor(ContextCompat.getColor(context, R.color.color_0c9_green));
                    } else {
                        textView.setTextColor(Color.RED);
                        orderView.setTextColor(Color.RED);
                    }
                }
                // If no choice id matches the right id, rightChoice stays 0 and "A" is shown.
                if (StringUtils.equals(choice.questions.choices.get(i).id, choice.rightChoiceIds.get(0))) {
                    rightChoice = i;
                }
            }
            // Example: a right choice at index 1 gives 'B'.
            holder.correctAnswer.setText(String.valueOf((char) (rightChoice + 'A')));
        }
    }

    class Holder extends BaseRecyclerAdapter.ViewHolder {

        @BindView(R.id.question) TextView question;
        @BindView(R.id.answer_list) LinearLayout answerList;
        @BindView(R.id.correct_answer) TextView correctAnswer;

        Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
