/*
 * Share handler bound to one fixed native-app URL. The constructor compiles the URL into the
 * Pattern that getUrlPattern returns, and isLinkShareEnabled always returns true.
 */
package app.share2;

import com.solvilix.biz.common.BizActivity;

import handler.BaseShareHandler;

import sharing.ShareCallback;

import share.handler.QZoneLinkShareHandler;

import java.util.regex.Pattern;

/**
 * 连接分享 - qq分享
 */
public class LinkShare extends QZoneLinkShareHandler {

  private final String url;

  private final Pattern urlPattern;

  public LinkShare(BizActivity activity, ShareCallback callback, BaseShareHandler.ShareInfo shareInfo) {
    super(activity, callback,shareInfo);
    url = "solvilix.native.app://" + "share/qq/link";
    // The URL is compiled as a regular expression as is, so each dot in it matches any character.
    urlPattern = Pattern.compile(url);
  }

  @Override protected boolean isLinkShareEnabled() {
    return true;
  }


  @Override protected Pattern getUrlPattern() {
    return urlPattern;
  }
}
