/*
 * Gathers five share handlers for one activity from ShareComponent, hands them out through the
 * ShareProvider getters, and forwards activity results and release to them.
 */
package app.share3;

import android.app.Activity;
import android.content.Intent;

import com.solvilix.biz.sharing.sdk.qq.QqShareHandler;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareHandler;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareHandler;

import app.presenter.Presenter;
import shareapi.ShareProvider;
import sharecomponent.ShareComponent;
import app.result.ActivityHandler;

public class ShareManager implements ShareProvider {

    private WechatShareHandler wechatShare;
    private WeiboShareHandler weiboShare;
    private QqShareHandler qqShare;
    private ActivityHandler thirdPartyShare;
    private Presenter linkShare;

    /**
     * All handlers are obtained once here for the given activity and kept for this object's
     * lifetime.
     */
    public ShareManager(Activity activity) {
        wechatShare = ShareComponent.getInstance().wechatShareHandler(activity);
        weiboShare = ShareComponent.getInstance().weiboShareHandler(activity);
        qqShare = ShareComponent.getInstance().qqShareHandler(activity);
        thirdPartyShare = ShareComponent.getInstance().activityHandler(activity);
        linkShare = ShareComponent.getInstance().presenter(activity);
    }

    @Override
    public WechatShareHandler getWechatShare() {
        return wechatShare;
    }

    @Override
    public WeiboShareHandler getWeiboShare() {
        return weiboShare;
    }

    @Override
    public QqShareHandler getQqShare() {
        return qqShare;
    }

    @Override
    public ActivityHandler getThirdPartyShare() {
        return thirdPartyShare;
    }

    @Override
    public Presenter getLinkShare() {
        return linkShare;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (weiboShare != null) {
            weiboShare.onActivityResult(requestCode, resultCode, data);
        }
        if (qqShare != null) {
            qqShare.onActivityResult(requestCode, resultCode, data);
        }
        if (thirdPartyShare != null) {
            thirdPartyShare.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void release() {
        if (weiboShare != null) {
            weiboShare.release();
        }
        if (wechatShare != null) {
            wechatShare.release();
        }
        if (qqShare != null) {
            qqShare.release();
        }
        if (thirdPartyShare != null) {
            thirdPartyShare.release();
        }
        if (linkShare != null) {
            linkShare.release();
        }
    }
}
