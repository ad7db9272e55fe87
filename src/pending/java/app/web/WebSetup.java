/*
 * Registers web hooks when initWebComponents is called: a PrivacyUrlHandler with UrlRouter, and
 * TeenagerWebViewListener as a global listener class for DefaultWebViewListener.
 */
package app.web;

import com.solvilix.biz.common.utils.UrlRouter;
import com.solvilix.biz.privacy.web.PrivacyUrlHandler;
import com.solvilix.biz.teenager.TeenagerWebViewListener;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

/**
 * Web相关初始化
 */
public class WebSetup {

    public void initWebComponents() {
        UrlRouter.addHandler(new PrivacyUrlHandler());
        DefaultWebViewListener.addGlobalWebViewListener(TeenagerWebViewListener.class);
    }

}
