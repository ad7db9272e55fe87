/*
 * Share handler for the wechat_moments capture_url scheme. It keeps CaptureUrlHandler's behavior
 * but turns the preview off. Each instance compiles the scheme once into the pattern that
 * getPattern returns.
 */
package share.wechatmoments;

import com.solvilix.biz.common.BizActivity;

import java.util.regex.Pattern;

import handler.BaseShareHandler;
import shareapi.ShareCallback;
import sharehandler.CaptureUrlHandler;

public class CaptureUrlShareHandler extends CaptureUrlHandler {

    private final String scheme = "demoapp.native.app://share/wechat_moments/capture_url";

    private final Pattern pattern = Pattern.compile(scheme);

    public CaptureUrlShareHandler(BizActivity activity, ShareCallback shareController, int shareChannel, BaseShareHandler.Listener listener) {
        // Unlike the other wechat_moments handlers, this one passes the caller's shareChannel
        // through to its parent.
        super(activity, shareController, shareChannel, listener);
    }

    @Override
    protected boolean isPreviewEnabled() {
        // Preview is off for every share through this handler.
        return false;
    }

    @Override
    protected Pattern getPattern() {
        return pattern;
    }
}
