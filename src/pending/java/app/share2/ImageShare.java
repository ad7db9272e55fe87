/*
 * Share handler bound to one fixed native-app URL. The constructor compiles the URL into the
 * Pattern that getUrlPattern returns, and usesImageShare always returns true.
 */
package app.share2;

import com.solvilix.biz.common.BizActivity;

import handler.BaseShareHandler;

import sharing.ShareCallback;

import share.handler.QZoneImageShareHandler;

import java.util.regex.Pattern;

/**
 * 图片分享 - qq分享
 */
public class ImageShare extends QZoneImageShareHandler {

  private final Pattern urlPattern;
  /**
   * This initializer runs before the constructor body, so url is already set when it is compiled.
   */
  private final String url = "solvilix.native.app://" + "share/qq/image";

  public ImageShare(BizActivity activity, ShareCallback callback, BaseShareHandler.ShareInfo shareInfo) {
    super(activity, callback, shareInfo);
    urlPattern = Pattern.compile(url);
  }

  @Override
  protected boolean usesImageShare() {
    return true;
  }

  @Override
  protected Pattern getUrlPattern() {
    return urlPattern;
  }
}
