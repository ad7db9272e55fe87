/*
 * Drives a collapsible form for reporting a problem with a word: a radio group picks the issue
 * type and a text area holds the description. Choosing a type enables the text area, and choosing
 * the other type makes the description required, which isValid and buildIssue both enforce. Text
 * and radio changes report the current validity to the FormListener, and tapping the title toggles
 * the form and reports the new expanded state. buildIssue turns the selection into a
 * VocabularyIssueData with a numeric type code.
 */
package com.solvilix.biz.misc.issue;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.R;

import logging.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

class VocabularyIssueForm implements View.OnClickListener, IssueForm {

    private View indicator;

    private View formContainer;

    private View titleContainer;

    private RadioGroup radioGroup;

    private InputArea inputArea;

    /**
     * May be null; every callback checks it first, so changes made before setListener are not
     * reported.
     */
    private FormListener listener;

    public VocabularyIssueForm(View view) {
        indicator = view.findViewById(R.id.indicator);
        formContainer = view.findViewById(R.id.form_container);
        titleContainer = view.findViewById(R.id.title_container);
        radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
        inputArea = new InputArea(view.findViewById(R.id.input_area_container));
        inputArea.setListener(new InputArea.InputAreaListener() {
            @Override
            public void onTextChanged(InputArea inputArea, CharSequence text) {
                if (listener != null) {
                    listener.onFormChanged(VocabularyIssueForm.this, isValid());
                }
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SensorsDataInstrumented
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                updateHint();
                if (listener != null) {
                    listener.onFormChanged(VocabularyIssueForm.this, isValid());
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });

        titleContainer.setOnClickListener(this);
        // Runs once with whatever is checked at start, so with no selection the text area begins
        // disabled.
        updateHint();
    }

    private void updateHint() {
        int checkedId = radioGroup.getCheckedRadioButtonId();
        inputArea.setInputEnabled(checkedId != View.NO_ID);
        String hint = "请对报错原因添加描述（选填）～";
        if (checkedId == R.id.other) {
            hint = "请对报错原因添加描述（必填）～";
        }
        inputArea.setHint(hint);
    }

    /**
     * The indicator's selected flag is the only stored expanded state; isExpanded reads it back.
     */
    public void setExpanded(boolean expanded) {
        indicator.setSelected(expanded);
        formContainer.setVisibility(expanded ? View.VISIBLE : View.GONE);
        if (listener != null) {
            listener.onFormToggled(this, expanded);
        }
    }

    /**
     * Example: with other checked and empty text the form is invalid; with spelling checked it is
     * valid even with no text.
     */
    public boolean isValid() {
        int checkedId = radioGroup.getCheckedRadioButtonId();
        if (checkedId == View.NO_ID) {
            return false;
        } else if (checkedId == R.id.other) {
            return !TextUtils.isEmpty(inputArea.getText());
        } else {
            return  true;
        }
    }

    public void setListener(FormListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return indicator.isSelected();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == titleContainer) {
            setExpanded(!isExpanded());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns null when no type is checked and throws IllegalStateException when other is checked
     * without text, matching the rules in isValid.
     */
    public VocabularyIssueData buildIssue() throws IllegalStateException {
        int checkedRadioId = radioGroup.getCheckedRadioButtonId();
        if (checkedRadioId == View.NO_ID) {
            return null;
        }
        if (checkedRadioId == R.id.other) {
            if (TextUtils.isEmpty(inputArea.getText())) {
                throw new IllegalStateException("请输入单词释义错误描述");
            }
        }
        // Maps the checked id to a type code, for example spelling_issue gives 3 and sound_issue
        // gives 4; other and any id not listed fall to 5.
        VocabularyIssueData data = new VocabularyIssueData();
        if (checkedRadioId == R.id.definition_cn_issue) {
            logSelectedType("TYPE_DEFINITION_CN");
            data.type = 1;
        } else if (checkedRadioId == R.id.spelling_issue) {
            logSelectedType("TYPE_SPELLING");
            data.type = 3;
        } else if (checkedRadioId == R.id.definition_en_issue) {
            logSelectedType("TYPE_DEFINITION_EN");
            data.type = 2;
        } else if (checkedRadioId == R.id.sound_issue) {
            logSelectedType("TYPE_SOUND");
            data.type = 4;
        } else {
            logSelectedType("TYPE_OTHERS");
            data.type = 5;
        }
        // The text is stored for every type, so optional descriptions are kept too.
        data.content = inputArea.getText();
        return data;
    }

    private static void logSelectedType(String type) {
        Logger.d("WordIssueTag", type);
    }

    /**
     * Source retention means the marker on type has no effect at run time and places no check on
     * the value.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface InputDataType {
    }

    public static class VocabularyIssueData {
        @InputDataType
        public int type;
        public String content;
    }
}
