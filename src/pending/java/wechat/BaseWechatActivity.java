/*
 * Base for the activity that receives WeChat SDK callbacks. It hands the launch intent and any
 * later intents to a WechatResponseHandler built with the subclass's app id. It detaches that
 * handler on destroy, so intents arriving afterwards are ignored.
 */
package wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public abstract class BaseWechatActivity extends Activity {

    private WechatResponseHandler handler;

    protected WechatResponseHandler.WechatCallback createCallback() {
        return null;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        handler = new WechatResponseHandler(this, getAppId());
        createCallback();
        handler.setCallback(null);
        handler.handleLaunchIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.detach();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        PushAutoTrackHelper.onNewIntent(this, intent);
        super.onNewIntent(intent);
        handler.handleNewIntent(intent);
    }

    protected abstract String getAppId();

}
