/*
 * Any button given this listener quits the plan through PlanActivity.quitPlan; which dialog and
 * which button index are ignored.
 */
package com.solvilix.biz.plan.activity;

import android.content.DialogInterface;

/**
 * The quit dialog's confirmation quits the plan.
 */
class QuitConfirmListener implements DialogInterface.OnClickListener {

    private final PlanActivity activity;

    QuitConfirmListener(PlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.quitPlan();
    }
}
