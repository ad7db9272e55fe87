/*
 * A vertical row view inflated from its own layout, holding a title, a strip of answer cells
 * rebuilt by bindOptions, and an indicator. Each cell shows its label, adds the answer after a dot
 * when one is filled in, and is drawn selected in that case. Taps report the cell's index to the
 * Callback unless the row is locked. highlight and showIndicator only change the title's selected
 * state and the indicator's visibility.
 */
package com.solvilix.biz.exam.training.common.cview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.exam.training.R;

import java.util.List;

/**
 * 答题卡的一行: 标题, 一排格子 (题号和填的答案); 点格子告诉 Callback
 */
public class AnswerSectionView extends LinearLayout {

    private final TextView titleView;
    private final LinearLayout optionsLayout;
    private final View indicator;
    private Callback callback;
    private boolean locked;

    public AnswerSectionView(Context context) {
        this(context, null);
    }

    public AnswerSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The layout is inflated with this view as parent, so the children looked up below are
        // found inside it.
        LayoutInflater.from(context).inflate(R.layout.biz_exam_training_layout_answer_section, this, true);
        titleView = findViewById(R.id.answer_section_tv_title);
        optionsLayout = findViewById(R.id.answer_section_options);
        indicator = findViewById(R.id.answer_section_indicator);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Previous cells are cleared first, so calling again replaces them; an empty list leaves no
     * cells.
     */
    public void bindOptions(List<Option> options) {
        optionsLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < options.size(); i++) {
            final int index = i;
            Option option = options.get(i);
            TextView cell = (TextView) inflater.inflate(R.layout.biz_exam_training_item_answer_cell, optionsLayout, false);
            // Label "3" with answer "B" shows "3.B"; with a null or empty answer it shows just
            // "3".
            cell.setText(TextUtils.isEmpty(option.answer) ? option.label : option.label + "." + option.answer);
            cell.setSelected(!TextUtils.isEmpty(option.answer));
            cell.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Taps while locked or without a callback are dropped, but the click still
                    // reaches the analytics tracker below.
                    if (!locked && callback != null) {
                        callback.onOptionSelected(v, index);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            optionsLayout.addView(cell);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void highlight() {
        titleView.setSelected(true);
    }

    public void clearHighlight() {
        titleView.setSelected(false);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void showIndicator(boolean show) {
        // INVISIBLE rather than GONE keeps the indicator's space, so the row does not shift when
        // it toggles.
        indicator.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public interface Callback {
        void onOptionSelected(View view, int index);
    }

    public static class Option {
        public String label;
        public String answer;

        public Option(String label, String answer) {
            this.label = label;
            this.answer = answer;
        }
    }
}
