/*
 * Registers account-related hooks into global registries: three listener classes that
 * DefaultWebViewListener attaches to web views, and a URL handler for review-progress links added
 * to UrlRouter.
 */
package com.solvilix.biz.account.user;

import com.solvilix.biz.common.utils.UrlRouter;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.web.handler.OneStepBindPhoneListener;
import com.solvilix.biz.web.handler.SessionListener;
import com.solvilix.biz.web.handler.SmsListener;

public class AccountInitializer {

    /**
     * 注册一些全局的用户相关的 web listener
     */
    public void registerWebListeners() {
        DefaultWebViewListener.addGlobalWebViewListener(SessionListener.class);
        DefaultWebViewListener.addGlobalWebViewListener(SmsListener.class);
        DefaultWebViewListener.addGlobalWebViewListener(OneStepBindPhoneListener.class);
    }

    public void registerUrlHandler() {
       // Added so router lookups can hand matching links to BdcReviewProgressInterceptor, which
       // opens them as a homepage web page.
       UrlRouter.addHandler(new BdcReviewProgressInterceptor());
    }
}
