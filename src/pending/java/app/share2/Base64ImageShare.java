/*
 * Share handler bound to one fixed native-app URL. The constructor compiles the URL into the
 * Pattern that getUrlPattern returns, and supportsQzoneOnly always returns true.
 */
package app.share2;

import com.solvilix.biz.common.BizActivity;

import handler.BaseShareHandler;

import sharing.ShareCallback;

import share.handler.QZoneBase64ImageShareHandler;

import java.util.regex.Pattern;

/**
 * 分享base64图片 - qq分享
 */
public class Base64ImageShare extends QZoneBase64ImageShareHandler {

  private final Pattern urlPattern;
  /**
   * Field initializers run after super returns and before the constructor body, so url is already
   * set when it is compiled below.
   */
  private final String url = "solvilix.native.app://" + "share/qq/base64_image";

  public Base64ImageShare(BizActivity activity, ShareCallback callback, BaseShareHandler.ShareInfo shareInfo) {
    super(activity, callback, shareInfo);
    urlPattern = Pattern.compile(url);
  }

  @Override protected boolean supportsQzoneOnly() {
    return true;
  }

  @Override protected Pattern getUrlPattern() {
    return urlPattern;
  }
}
