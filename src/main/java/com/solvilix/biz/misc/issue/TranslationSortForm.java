package com.solvilix.biz.misc.issue;

import android.view.View;
import android.widget.RadioGroup;

import com.solvilix.R;

/**
 * 智能翻译排序反馈: 选中后, 输入的描述作为反馈结果; 未选时结果为 null
 */
class TranslationSortForm implements IssueForm, View.OnClickListener {

    private final View indicator;
    private final View formContainer;
    private final View titleContainer;
    private final RadioGroup radioGroup;
    private final InputArea inputArea;
    private FormListener listener;

    public TranslationSortForm(View form) {
        indicator = form.findViewById(R.id.indicator);
        formContainer = form.findViewById(R.id.form_container);
        titleContainer = form.findViewById(R.id.title_container);
        radioGroup = (RadioGroup) form.findViewById(R.id.radio_group);
        inputArea = new InputArea(form.findViewById(R.id.input_area_container));
        titleContainer.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (listener != null) {
                    listener.onFormChanged(TranslationSortForm.this, isContentValid());
                }
            }
        });
    }

    @Override public void setListener(FormListener listener) {
        this.listener = listener;
    }

    @Override public void setExpanded(boolean expanded) {
        indicator.setSelected(expanded);
        formContainer.setVisibility(expanded ? View.VISIBLE : View.GONE);
        if (listener != null) {
            listener.onFormToggled(this, expanded);
        }
    }

    public String getResult() {
        return isContentValid() ? inputArea.getText() : null;
    }

    public boolean isContentValid() {
        return radioGroup.getCheckedRadioButtonId() == R.id.smart_translation_sort_issue;
    }

    @Override public void onClick(View v) {
        if (v == titleContainer) {
            setExpanded(!indicator.isSelected());
        }
    }
}
