/*
 * Check-in launcher registered with ARouter under a path, so it can be looked up by that path
 * rather than by class. Each method builds an explicit Intent for one check-in screen, either
 * directly or through that screen's newIntent factory, and starts it with the caller's context.
 * The class holds no fields, so the methods need no prior init call and can be called in any
 * order.
 */
package com.solvilix.biz.checkin.provider;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvilix.biz.checkin.CheckinActivity;
import com.solvilix.biz.checkin.CheckinCalendarActivity;
import com.solvilix.biz.checkin.CheckinDetailActivity;
import com.solvilix.biz.checkin.CheckinListActivity;
import com.solvilix.biz.checkin.CheckinMakeUpListActivity;
import com.solvilix.biz.checkin.DescribeCheckinActivity;
import com.solvilix.router.checkin.CheckinLauncher;

@Route(path = "/checkin/launcher")
public class CheckinLauncherImpl implements CheckinLauncher {

    @Override
    public void init(Context context) {

    }

    @Override
    public void startCheckinActivity(Context context) {
        Intent intent = new Intent(context, CheckinActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void startCheckinListActivity(Context context, String ownerId, String type, String statusType) {
        // Only ownerId and statusType reach the list screen; the type argument is accepted but not
        // passed on.
        Intent intent = CheckinListActivity.newIntent(context, ownerId, statusType);
        context.startActivity(intent);
    }

    @Override
    public void startCheckinCalendarActivity(Context context) {
        Intent intent = new Intent(context, CheckinCalendarActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void startCheckinMakeUpListActivity(Context context) {
        Intent intent = new Intent(context, CheckinMakeUpListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void startDescribeCheckinActivity(Context context) {
        Intent intent = new Intent(context, DescribeCheckinActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void startCheckinDetailActivity(Context context, String stringId) {
        // Only the id is supplied to newIntent; its second argument is always null from this entry
        // point.
        Intent intent = CheckinDetailActivity.newIntent(context, stringId, null);
        context.startActivity(intent);
    }
}
