/*
 * Subclass of QZoneCaptureCurrentHandler bound to one fixed share URL. The constructor passes its
 * arguments straight to the superclass, and isImageShareEnabled is overridden to return false.
 */
package app.share.qzone;

import com.solvilix.biz.common.BizActivity;

import java.util.regex.Pattern;

import sharing.BaseShareHandler;
import share.handler.QZoneCaptureCurrentHandler;
import callbacks.ShareCallback;

public class QzoneCaptureRegionShareHandler extends QZoneCaptureCurrentHandler {

  private final String shareUrl = "example.native.app://share/qzone/capture_region";
  /**
   * Compiled once per instance from shareUrl and handed to the superclass through getUrlPattern.
   */
  private final Pattern urlPattern = Pattern.compile(shareUrl);

  public QzoneCaptureRegionShareHandler(BizActivity activity, ShareCallback callback,
      BaseShareHandler.Options options) {
    super(activity, callback, options);
  }

  @Override protected boolean isImageShareEnabled() {
    return false;
  }

  @Override protected Pattern getUrlPattern() {
    return urlPattern;
  }
}
