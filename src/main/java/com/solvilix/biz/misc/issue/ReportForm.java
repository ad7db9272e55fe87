/*
 * Maps the group's checked id to its reason code by comparing it against the five layout ids in
 * turn.
 */
package com.solvilix.biz.misc.issue;

import android.view.View;

import com.solvilix.R;

/**
 * 举报表单: 选中的举报原因按布局顺序记为 1-5 (illegal, minor, other, spam, vio_and_porn), 未选为 -1
 */
class ReportForm extends RadioIssueForm {

    public ReportForm(View form) {
        super(form);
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
        // Also the result when nothing is checked (id -1) or a button outside the five is checked.
        return -1;
    }

    @Override public boolean isContentValid() {
        // The form is valid only while one of the five reasons is checked.
        return getReason() != -1;
    }
}
