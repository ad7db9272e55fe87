/*
 * Share handler bound to one fixed native-app URL. It passes the caller's startDelay on to its
 * parent, compiles the URL into the Pattern that getUrlPattern returns, and has usesScale always
 * return true.
 */
package app.share2;

import com.solvilix.biz.common.BizActivity;

import handler.BaseShareHandler;

import sharing.ShareCallback;

import share.handler.QZoneCaptureUrlShareHandler;

import java.util.regex.Pattern;

/**
 * url截屏分享-qq分享
 */
public class CaptureUrlShare extends QZoneCaptureUrlShareHandler {

  private final String url;

  private final Pattern urlPattern;

  public CaptureUrlShare(BizActivity activity, ShareCallback callback, int startDelay, BaseShareHandler.ShareInfo shareInfo) {
    super(activity, callback, startDelay,shareInfo);
    url = "solvilix.native.app://" + "share/qq/capture_url";
    // The URL is compiled as a regular expression as is, so each dot in it matches any character.
    urlPattern = Pattern.compile(url);
  }

  @Override protected boolean usesScale() {
    return true;
  }

  @Override protected Pattern getUrlPattern() {
    return urlPattern;
  }
}
