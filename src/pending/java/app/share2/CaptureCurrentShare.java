/*
 * Share handler bound to one fixed native-app URL. The constructor compiles the URL into the
 * Pattern that getUrlPattern returns, and isImageShareEnabled always returns true.
 */
package app.share2;

import com.solvilix.biz.common.BizActivity;

import handler.BaseShareHandler;

import sharing.ShareCallback;

import share.handler.QZoneCaptureHandler;

import java.util.regex.Pattern;

/**
 * 截屏分享- qq分享
 */
public class CaptureCurrentShare extends QZoneCaptureHandler {

  private final String url;

  private final Pattern urlPattern;

  public CaptureCurrentShare(BizActivity activity, ShareCallback callback, BaseShareHandler.ShareInfo shareInfo) {
    super(activity, callback,shareInfo);
    // The URL is compiled as a regular expression as is, so each dot in it matches any character.
    url = "solvilix.native.app://" + "share/qq/capture_current";
    urlPattern = Pattern.compile(url);
  }

  @Override protected boolean isImageShareEnabled() {
    return true;
  }

  @Override protected Pattern getUrlPattern() {
    return urlPattern;
  }
}
