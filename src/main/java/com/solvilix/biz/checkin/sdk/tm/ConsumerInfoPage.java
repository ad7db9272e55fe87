/*
 * One page of consumer entries plus paging counts. getTimeMachineConsumerInfo scans objects in
 * order and returns the first entry whose name equals NAME_TIME_MACHINE.
 */
package com.solvilix.biz.checkin.sdk.tm;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ConsumerInfoPage {

    private static final String NAME_TIME_MACHINE = "checkin_makeup";

    public List<ConsumerInfo> objects;

    public int ipp;

    public int page;

    public int total;


    /**
     * 获取补打卡消费者信息，没有时返回 null
     *
     * @return ConsumerInfo 补打卡消费者
     */
    public ConsumerInfo getTimeMachineConsumerInfo() {
        // A null or empty list returns null, as does no match; TextUtils.equals lets an entry with
        // a null name simply not match.
        if (objects == null || objects.isEmpty()) return null;

        for (ConsumerInfo consumerInfo: objects) {
            if (TextUtils.equals(NAME_TIME_MACHINE, consumerInfo.name)) {
                return consumerInfo;
            }
        }

        return null;
    }

    @Keep
    public static class ConsumerInfo {

        public String name;

        public String consumerApi;

    }
}
