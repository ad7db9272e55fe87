/*
 * Reports one-tap login events. Start and success share one action name so they pair up, while a
 * switch to third-party login is logged as its own event carrying the provider type.
 */
package com.solvilix.biz.account.user.bayuser;

import com.solvilix.listen.analytics.EventTracker;

/**
 * 一键登录的埋点
 */
public class BayJLoginTracker {

    private static final String ACTION = "jverify_login";

    public static void trackAuthStart() {
        EventTracker.start(ACTION);
    }

    public static void trackLoginSuccess() {
        EventTracker.success(ACTION);
    }

    /**
     * 在一键登录页改用第三方登录: wechat, qq, weibo
     */
    public static void trackThirdPartyLogin(String type) {
        EventTracker.log("JVerifyThirdPartyLogin", type);
    }
}
