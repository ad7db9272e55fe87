/*
 * An ARouter provider registered under /live/launcher; init receives the context and does nothing
 * with it.
 */
package com.solvilix.biz.live.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 直播模块在 ARouter 里的入口 (/live/launcher); 没有调用者要它打开的页面, 只有 init
 */
@Route(path = "/live/launcher")
public class LiveRoomLauncherImpl implements IProvider {

    @Override
    public void init(Context context) {
    }
}
