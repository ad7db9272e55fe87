/*
 * ARouter provider contract for opening check-in screens: the main, make-up list, calendar and
 * description screens, one check-in's detail by id, and a list taking unit, id and channel
 * strings.
 */
package com.solvilix.router.checkin;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface CheckinLauncher extends IProvider {

    String CHECKIN_LAUNCHER = "/checkin/launcher";

    void startCheckinActivity(Context context);

    void startCheckinMakeUpListActivity(Context context);

    void startCheckinCalendarActivity(Context context);

    void startDescribeCheckinActivity(Context context);

    void startCheckinDetailActivity(Context context, String checkinId);

    void startCheckinListActivity(Context context, String unit, String id, String channel);

}
