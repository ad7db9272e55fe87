package com.solvilix.biz.misc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.solvilix.R;
import com.solvilix.listen.Screens;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The invite friends page (nothing in this version opens it; started directly): the user's
 * referral link from the server; WeChat (not installed) is not offered and Weibo says it is
 * missing; before the link has come, sharing says there is none.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendActivityTest {

    @AfterClass
    public static void stopServer() {
        Screens.stopServer();
    }

    @Test
    public void theReferralLinkIsShownAndWeiboIsMissing() throws Exception {
        Screens.startServer();
        InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class,
                InviteFriendActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication())).setup().get();
        Screens.waitFor(invite, "https://www.learning.example/invite/ALICE7");
        assertEquals(View.GONE, invite.findViewById(R.id.image_share_wechat_container).getVisibility());

        invite.findViewById(R.id.image_share_sina).performClick();
        assertEquals("请安装微博客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharingBeforeTheLinkHasComeSaysThereIsNone() {
        InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class).create().get();
        assertTrue(invite.findViewById(R.id.image_share_sina).performClick());
        assertEquals("未加载到邀请链接！", ShadowToast.getTextOfLatestToast());
    }
}
