package com.solvilix.biz.statistics;

import android.content.Context;

import com.meituan.android.walle.WalleChannelReader;
import com.umeng.commonsdk.UMConfigure;

/**
 * Starts Umeng statistics reporting; only called once the user has accepted the privacy terms.
 */
public class ReportHelper {

    public static void init(Context context) {
        UMConfigure.init(context.getApplicationContext(), StatisticsHelper.UMENG_APP_KEY,
                WalleChannelReader.getChannel(context), UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
