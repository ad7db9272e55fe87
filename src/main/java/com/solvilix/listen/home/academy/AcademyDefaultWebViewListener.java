/*
 * A ListenerBackListener variant that, after the parent class configures the handler list, sets
 * the academy share business name on every ShareV2Listener in that list.
 */
package com.solvilix.listen.home.academy;

import androidx.annotation.Keep;

import com.solvilix.biz.web.handler.ShareV2Listener;
import com.solvilix.biz.web.handler.WebViewListener;
import com.solvilix.listen.common.web.ListenerBackListener;

import java.util.List;

import com.solvilix.biz.web.host.WebViewHost;

/**
 * @see ListenerBackListener
 */
@Keep public class AcademyDefaultWebViewListener extends ListenerBackListener {

  public AcademyDefaultWebViewListener(WebViewHost host) {
    super(host);
  }

  public AcademyDefaultWebViewListener(WebViewHost host, OnBackListener backListener) {
    super(host, backListener);
  }

  /**
   * super runs first, so share handlers added by the parent class are already in the list when the
   * loop searches for them.
   */
  @Override protected void onHandlerConfigure(List<WebViewListener> handlers) {
    super.onHandlerConfigure(handlers);
    for (WebViewListener handler : handlers) {
      if (handler instanceof ShareV2Listener) {
        // 设置分享业务名称
        ((ShareV2Listener) handler).setBizName("academy_webview_share_v2");
      }
    }
  }
}
