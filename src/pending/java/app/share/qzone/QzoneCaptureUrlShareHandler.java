/*
 * Subclass of the library QZoneCaptureUrlShareHandler bound to one fixed share URL. The
 * constructor forwards the timeout and other arguments unchanged, and usesScale is overridden to
 * return false.
 */
package app.share.qzone;

import com.solvilix.biz.common.BizActivity;

import java.util.regex.Pattern;

import sharing.BaseShareHandler;
import callbacks.ShareCallback;

public class QzoneCaptureUrlShareHandler extends share.handler.QZoneCaptureUrlShareHandler {

  private final String shareUrl = "example.native.app://share/qzone/capture_url";
  /**
   * Compiled once per instance from shareUrl and returned by getUrlPattern.
   */
  private final Pattern urlPattern = Pattern.compile(shareUrl);

  public QzoneCaptureUrlShareHandler(BizActivity activity, ShareCallback callback,
      int timeout, BaseShareHandler.Options options) {
    super(activity, callback, timeout, options);
  }

  @Override protected boolean usesScale() {
    return false;
  }

  @Override protected Pattern getUrlPattern() {
    return urlPattern;
  }
}
