package com.solvilix.biz.checkin;

import android.content.Intent;

import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.checkin.sdk.CheckinService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class Checkin2TmpProbeTest {

    @Test
    public void probe() {
        CheckinService s = ServiceManager.getInstance().getService(CheckinService.class);
        System.out.println("PROBE campaign=" + s.getCampaignCode());
        Intent i = s.newCheckinIntent(RuntimeEnvironment.getApplication(), "test");
        Robolectric.buildActivity(CheckinActivity.class, i).setup();
        ShadowLooper.idleMainLooper();
        Intent d = s.newDetailIntent(RuntimeEnvironment.getApplication(), "2020-01-01", "test");
        Robolectric.buildActivity(CheckinDetailActivity.class, d).setup();
        Robolectric.buildActivity(CheckinDetailActivity.class, s.newDetailIntent(RuntimeEnvironment.getApplication(), new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), "test")).setup();
        ShadowLooper.idleMainLooper();
        System.out.println("PROBE ok");
    }
}
