/*
 * Base for WeChat entry activities: creates and registers a WechatHandler for the subclass's app
 * id in onCreate, passes intents from onNewIntent to it, and releases it in onDestroy.
 */
package com.solvilix.bay.biz.sharing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solvilix.bay.lib.sns.wechat.handler.WechatHandler;

public abstract class BaseWXEntryActivity extends Activity {

    private WechatHandler wechatHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wechatHandler = new WechatHandler(this, getAppId());
        wechatHandler.register();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        wechatHandler.handleIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        wechatHandler.release();
    }

    /**
     * Called in onCreate before registration; supplies the id given to WechatHandler.
     */
    protected abstract String getAppId();
}
