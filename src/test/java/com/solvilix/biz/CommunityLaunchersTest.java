package com.solvilix.biz;

import static org.junit.Assert.assertNotNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvilix.biz.askanswer.provider.AskAnswerLauncherImpl;
import com.solvilix.biz.live.provider.LiveRoomLauncherImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The community and media modules' providers are found by their paths in the route tables, as
 * ARouter finds every module's launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityLaunchersTest {

    @Test
    public void eachModuleLauncherIsFoundByItsPath() {
        assertNotNull((LiveRoomLauncherImpl) ARouter.getInstance().build("/live/launcher").navigation());
        assertNotNull((AskAnswerLauncherImpl) ARouter.getInstance().build("/ask_answer/launcher").navigation());
    }
}
