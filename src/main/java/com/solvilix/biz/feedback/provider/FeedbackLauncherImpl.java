package com.solvilix.biz.feedback.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The feedback module's provider at "/feedback/launcher", as its route tables register it. The
 * feedback pages open through FeedbackIntents; nothing looks this provider up for more than its
 * creation.
 */
public class FeedbackLauncherImpl implements IProvider {

    @Override
    public void init(Context context) {
    }
}
