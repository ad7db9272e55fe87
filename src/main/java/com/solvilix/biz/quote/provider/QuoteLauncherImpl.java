package com.solvilix.biz.quote.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The quote module's provider in ARouter's route table; the daily quote is
 * reached through the service registry (QuoteService).
 */
@Route(path = "/quote/launcher")
public class QuoteLauncherImpl implements IProvider {

    @Override
    public void init(Context context) {

    }
}
