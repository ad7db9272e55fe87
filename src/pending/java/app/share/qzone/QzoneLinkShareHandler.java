/*
 * Subclass of the library QZoneLinkShareHandler bound to one fixed share URL. The constructor
 * forwards its arguments, and isLinkShareEnabled is overridden to return false.
 */
package app.share.qzone;

import com.solvilix.biz.common.BizActivity;

import java.util.regex.Pattern;

import sharing.BaseShareHandler;
import callbacks.ShareCallback;

public class QzoneLinkShareHandler extends share.handler.QZoneLinkShareHandler {

  private final String shareUrl = "example.native.app://share/qzone/link";
  /**
   * Compiled once per instance from shareUrl and returned by getUrlPattern.
   */
  private final Pattern urlPattern = Pattern.compile(shareUrl);

  public QzoneLinkShareHandler(BizActivity activity, ShareCallback callback,
      BaseShareHandler.Options options) {
    super(activity, callback, options);
  }

  @Override protected boolean isLinkShareEnabled() {
    return false;
  }

  @Override protected Pattern getUrlPattern() {
    return urlPattern;
  }
}
