/*
 * Opens the group management web page when the manage section is clicked.
 */
package com.solvilix.community.activity;

import android.view.View;

/**
 * 小组管理: 打开小组管理的网页
 */
class ManageClickListener implements View.OnClickListener {

    private final GroupDespActivity activity;

    ManageClickListener(GroupDespActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // GroupManageActivity supplies the intent, built from this activity.
        activity.startActivity(GroupManageActivity.createIntent(activity));
    }
}
