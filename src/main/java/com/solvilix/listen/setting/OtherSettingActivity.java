/*
 * Fills in the inherited settings screen's sync hook by running a new SyncTask with an
 * empty-string argument.
 */
package com.solvilix.listen.setting;

import com.solvilix.biz.misc.activity.BaseOtherSettingActivity;
import com.solvilix.listen.sync.task.SyncTask;

public class OtherSettingActivity extends BaseOtherSettingActivity {

    @Override
    protected void startSync() {
        new SyncTask(this).execute("");
    }
}
