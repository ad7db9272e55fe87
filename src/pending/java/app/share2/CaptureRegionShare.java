/*
 * Share handler bound to one fixed native-app URL. The constructor compiles the URL into the
 * Pattern that getUrlPattern returns, and isImageShareEnabled always returns true.
 */
package app.share2;

import com.solvilix.biz.common.BizActivity;

import handler.BaseShareHandler;

import sharing.ShareCallback;

import share.handler.QZoneCaptureCurrentHandler;

import java.util.regex.Pattern;

public class CaptureRegionShare extends QZoneCaptureCurrentHandler {

  private final String url;

  private final Pattern urlPattern;

  public CaptureRegionShare(BizActivity activity, ShareCallback callback, BaseShareHandler.ShareInfo shareInfo) {
    super(activity, callback, shareInfo);
    // The URL is compiled as a regular expression as is, so each dot in it matches any character.
    url = "solvilix.native.app://" + "share/qq/capture_region";
    urlPattern = Pattern.compile(url);
  }

  @Override protected boolean isImageShareEnabled() {
    return true;
  }

  @Override protected Pattern getUrlPattern() {
    return urlPattern;
  }
}
