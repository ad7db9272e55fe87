package com.solvilix.biz.statistics;

import android.content.Context;

import com.meituan.android.walle.WalleChannelReader;
import com.umeng.commonsdk.UMConfigure;

/**
 * Umeng statistics. It is pre-initialised at every start, before the user has accepted the privacy
 * terms; {@link ReportHelper} starts the reporting itself after that.
 */
public class StatisticsHelper {

    static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";

    public static void init(Context context) {
        UMConfigure.preInit(context.getApplicationContext(), UMENG_APP_KEY,
                WalleChannelReader.getChannel(context));
    }
}
