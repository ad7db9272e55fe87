package com.solvilix.biz.checkin;

import android.os.Bundle;

import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.biz.common.BizActivity;

/**
 * 打卡日历: the calendar is the check-in web page that the check-in service opens; this screen
 * hands over to it and closes.
 */
public class CheckinCalendarActivity extends BizActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(ServiceRegistry.getInstance().getService(CheckinService.class).newCalendarWebIntent(this));
        finish();
    }
}
