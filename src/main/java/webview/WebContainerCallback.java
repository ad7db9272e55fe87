/*
 * Receives a web container when one becomes ready.
 */
package webview;

import com.solvilix.biz.web.container.BayWebViewContainer;

/**
 * WebViewContainer 创建完成回调
 */
public interface WebContainerCallback {

    void onContainerReady(BayWebViewContainer container);

}
