/*
 * Subclass of QZoneBase64ImageShareHandler bound to one fixed share URL. The constructor passes
 * its arguments straight to the superclass, and supportsQzoneOnly is overridden to return false.
 */
package app.share.qzone;

import com.solvilix.biz.common.BizActivity;

import java.util.regex.Pattern;

import sharing.BaseShareHandler;
import share.handler.QZoneBase64ImageShareHandler;
import callbacks.ShareCallback;

public class QzoneBase64ImageShareHandler extends QZoneBase64ImageShareHandler {

  private final String shareUrl = "example.native.app://share/qzone/base64_image";
  /**
   * Compiled once per instance from shareUrl and handed to the superclass through getUrlPattern.
   */
  private final Pattern urlPattern = Pattern.compile(shareUrl);

  public QzoneBase64ImageShareHandler(BizActivity activity, ShareCallback callback,
      BaseShareHandler.Options options) {
    super(activity, callback, options);
  }

  @Override protected boolean supportsQzoneOnly() {
    return false;
  }

  @Override protected Pattern getUrlPattern() {
    return urlPattern;
  }
}
