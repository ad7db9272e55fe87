/*
 * ARouter-registered service that stores a check-in token by handing it to
 * CheckinManager.saveToken. It keeps no state, so init has nothing to set up.
 */
package com.solvilix.biz.checkin.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvilix.biz.checkin.CheckinManager;
import com.solvilix.router.checkin.CheckinService;

@Route(path = "/checkin/service")
public class CheckinServiceImpl implements CheckinService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void saveCheckinToken(Context context, String token) {
        CheckinManager.saveToken(context, token);
    }
}
