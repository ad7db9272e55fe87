/*
 * ARouter provider whose init is empty, so looking it up through the router performs no setup.
 */
package com.solvilix.biz.askanswer.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 问答模块在 ARouter 里的入口 (/ask_answer/launcher); 没有调用者要它打开的页面, 只有 init
 */
@Route(path = "/ask_answer/launcher")
public class AskAnswerLauncherImpl implements IProvider {

    @Override
    public void init(Context context) {
    }
}
