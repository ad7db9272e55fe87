/*
 * Share handler for the wechat_moments capture_region scheme. It keeps CaptureRegionHandler's
 * behavior but turns the preview off. Each instance compiles the scheme once into the pattern that
 * getPattern returns.
 */
package share.wechatmoments;

import com.solvilix.biz.common.BizActivity;

import java.util.regex.Pattern;

import handler.BaseShareHandler;
import shareapi.ShareCallback;
import sharehandler.CaptureRegionHandler;

public class CaptureRegionShareHandler extends CaptureRegionHandler {

    private final String scheme = "demoapp.native.app://share/wechat_moments/capture_region";

    /**
     * Compiled as a regular expression, so each dot in the scheme matches any character.
     */
    private final Pattern pattern = Pattern.compile(scheme);

    public CaptureRegionShareHandler(BizActivity activity, ShareCallback shareController, BaseShareHandler.Listener listener) {
        super(activity, shareController, listener);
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
