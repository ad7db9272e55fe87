/*
 * A radio form whose result is the typed description, but only while the translation-sort option
 * is the checked radio button.
 */
package com.solvilix.biz.misc.issue;

import android.view.View;

import com.solvilix.R;

/**
 * 智能翻译排序反馈: 选中后, 输入的描述作为反馈结果; 未选时结果为 null
 */
class TranslationSortForm extends RadioIssueForm {

    private final InputArea inputArea;

    public TranslationSortForm(View form) {
        super(form);
        inputArea = new InputArea(form.findViewById(R.id.input_area_container));
    }

    public String getResult() {
        // With no option checked, or another one, this gives null whatever text was typed.
        return isContentValid() ? inputArea.getText() : null;
    }

    @Override public boolean isContentValid() {
        return radioGroup.getCheckedRadioButtonId() == R.id.smart_translation_sort_issue;
    }
}
