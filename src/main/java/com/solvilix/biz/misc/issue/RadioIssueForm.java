/*
 * Base for a collapsible radio-choice form. Its expanded state is held only in the indicator's
 * selected flag, which a title tap flips through setExpanded. Every checked change in the group
 * reports the subclass's isContentValid to the listener.
 */
package com.solvilix.biz.misc.issue;

import android.view.View;
import android.widget.RadioGroup;

import com.solvilix.R;

/**
 * 可展开的单选反馈表单: 点标题展开或收起; 选项一变就告诉监听者内容能否提交
 */
abstract class RadioIssueForm implements IssueForm, View.OnClickListener {

    private final View indicator;
    private final View formContainer;
    private final View titleContainer;
    protected final RadioGroup radioGroup;
    private FormListener listener;

    RadioIssueForm(View form) {
        indicator = form.findViewById(R.id.indicator);
        formContainer = form.findViewById(R.id.form_container);
        titleContainer = form.findViewById(R.id.title_container);
        radioGroup = (RadioGroup) form.findViewById(R.id.radio_group);
        titleContainer.setOnClickListener(this);
        // Also fires when a group clears its check (id -1), so the listener hears when the form
        // becomes invalid.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (listener != null) {
                    listener.onFormChanged(RadioIssueForm.this, isContentValid());
                }
            }
        });
    }

    @Override public void setListener(FormListener listener) {
        this.listener = listener;
    }

    @Override public void setExpanded(boolean expanded) {
        // The indicator's selected flag is the only record of the state; onClick reads it back.
        // Visibility before the first call comes from the layout.
        indicator.setSelected(expanded);
        formContainer.setVisibility(expanded ? View.VISIBLE : View.GONE);
        // Reported on every call, even when the state does not change.
        if (listener != null) {
            listener.onFormToggled(this, expanded);
        }
    }

    public abstract boolean isContentValid();

    @Override public void onClick(View v) {
        // Only the title container is registered to this listener, so the check just guards
        // against other views.
        if (v == titleContainer) {
            setExpanded(!indicator.isSelected());
        }
    }
}
