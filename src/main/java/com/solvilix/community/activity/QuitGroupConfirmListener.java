/*
 * Dialog button listener that asks the group description page to quit the group, whichever button
 * fired it; the dialog and the button index are not read.
 */
package com.solvilix.community.activity;

import android.content.DialogInterface;

/**
 * 确认退出小组
 */
class QuitGroupConfirmListener implements DialogInterface.OnClickListener {

    private final GroupDespActivity activity;

    QuitGroupConfirmListener(GroupDespActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.doQuitGroup();
    }
}
