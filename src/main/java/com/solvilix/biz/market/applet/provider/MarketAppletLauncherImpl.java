package com.solvilix.biz.market.applet.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The applet launcher that the applet route table names (/applet/launcher); no caller asks it for
 * a screen.
 */
@Route(path = "/applet/launcher")
public class MarketAppletLauncherImpl implements IProvider {

    @Override
    public void init(Context context) {
    }
}
