/*
 * Share handler for the wechat_moments image scheme. It keeps ImageHandler's behavior but turns
 * the preview off. Each instance compiles the scheme once into the pattern that getPattern
 * returns.
 */
package share.wechatmoments;

import com.solvilix.biz.common.BizActivity;

import java.util.regex.Pattern;

import handler.BaseShareHandler;
import shareapi.ShareCallback;
import sharehandler.ImageHandler;

public class ImageShareHandler extends ImageHandler {

    private final String scheme = "demoapp.native.app://share/wechat_moments/image";

    /**
     * Compiled as a regular expression, so each dot in the scheme matches any character.
     */
    private final Pattern pattern = Pattern.compile(scheme);

    public ImageShareHandler(BizActivity activity, ShareCallback shareController, BaseShareHandler.Listener listener) {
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
