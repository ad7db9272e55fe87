/*
 * Subclass of the library QZoneImageShareHandler bound to one fixed share URL. The constructor
 * forwards its arguments, and usesImageShare is overridden to return false.
 */
package app.share.qzone;

import com.solvilix.biz.common.BizActivity;

import java.util.regex.Pattern;

import sharing.BaseShareHandler;
import callbacks.ShareCallback;

public class QzoneImageShareHandler extends share.handler.QZoneImageShareHandler {

  private final String shareUrl = "example.native.app://share/qzone/image";
  /**
   * Compiled once per instance from shareUrl and returned by getUrlPattern.
   */
  private final Pattern urlPattern = Pattern.compile(shareUrl);

  public QzoneImageShareHandler(BizActivity activity, ShareCallback callback,
      BaseShareHandler.Options options) {
    super(activity, callback, options);
  }

  @Override protected boolean usesImageShare() {
    return false;
  }

  @Override protected Pattern getUrlPattern() {
    return urlPattern;
  }
}
