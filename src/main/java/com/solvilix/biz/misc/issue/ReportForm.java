package com.solvilix.biz.misc.issue;

import android.view.View;
import android.widget.RadioGroup;

import com.solvilix.R;

/**
 * 举报表单: 选中的举报原因按布局顺序记为 1-5 (illegal, minor, other, spam, vio_and_porn), 未选为 -1
 */
class ReportForm implements IssueForm, View.OnClickListener {

    private final View indicator;
    private final View formContainer;
    private final View titleContainer;
    private final RadioGroup radioGroup;
    private FormListener listener;

    public ReportForm(View form) {
        indicator = form.findViewById(R.id.indicator);
        formContainer = form.findViewById(R.id.form_container);
        titleContainer = form.findViewById(R.id.title_container);
        radioGroup = (RadioGroup) form.findViewById(R.id.radio_group);
        titleContainer.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (listener != null) {
                    listener.onFormChanged(ReportForm.this, isContentValid());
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

    public int getReason() {
        int checkedId = radioGroup.getCheckedRadioButtonId();
        if (checkedId == R.id.illegal) {
            return 1;
        } else if (checkedId == R.id.minor) {
            return 2;
        } else if (checkedId == R.id.other) {
            return 3;
        } else if (checkedId == R.id.spam) {
            return 4;
        } else if (checkedId == R.id.vio_and_porn) {
            return 5;
        }
        return -1;
    }

    public boolean isContentValid() {
        return getReason() != -1;
    }

    @Override public void onClick(View v) {
        if (v == titleContainer) {
            setExpanded(!indicator.isSelected());
        }
    }
}
