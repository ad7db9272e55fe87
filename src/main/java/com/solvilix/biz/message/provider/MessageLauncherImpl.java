package com.solvilix.biz.message.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The message module's provider in ARouter's route table; the message screens themselves are
 * reached through the service registry (MessageRouter, MessageCenterService).
 */
@Route(path = "/message/launcher")
public class MessageLauncherImpl implements IProvider {

    @Override
    public void init(Context context) {

    }
}
