/*
 * Study-room web view listener that keeps the default handlers, adds UriWebViewListener and turns
 * off the share menu.
 */
package com.solvilix.bay.biz.studyroom.common.activity;

import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.web.handler.ShareListener;
import com.solvilix.biz.web.handler.WebViewHandler;
import com.solvilix.biz.web.host.WebViewHost;

import java.util.List;

public class StudyRoomWebViewListener extends DefaultWebViewListener {

  public static final String KEY_READ_POST_ID = "post_id";

  protected StudyRoomWebViewListener(WebViewHost host) {
    super(host);
  }

  /**
   * Only the first ShareListener found gets renderShareMenu(false); any later ones keep their
   * setting.
   */
  @Override protected void onHandlerConfigure(List<WebViewHandler> viewHandlers) {
    for (WebViewHandler h : viewHandlers) {
      if (h instanceof ShareListener) {
        ((ShareListener) h).renderShareMenu(false);
        break;
      }
    }
  }

  @Override protected List<Class<? extends WebViewHandler>> registerHandlers() {
    // The superclass's list is extended in place, so it must be mutable.
    List<Class<? extends WebViewHandler>> list = super.registerHandlers();
    list.add(UriWebViewListener.class);
    return list;
  }

}
