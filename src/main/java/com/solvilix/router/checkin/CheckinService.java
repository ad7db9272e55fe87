package com.solvilix.router.checkin;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * This provider is looked up by CHECKIN_SERVICE and keeps the check-in token.
 */
public interface CheckinService extends IProvider {

    /**
     * This must equal the path the implementation is registered under.
     */
    String CHECKIN_SERVICE = "/checkin/service";

    void saveCheckinToken(Context context, String token);
}
