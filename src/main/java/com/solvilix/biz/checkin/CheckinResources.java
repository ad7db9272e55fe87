package com.solvilix.biz.checkin;

/**
 * 打卡模块用到的资源 id, 按类型分组 (取自 R)
 */
public class CheckinResources {

    public static class layout {
        public static final int biz_checkin_activity_debug = R.layout.biz_checkin_activity_debug;
    }

    public static class id {
        public static final int debug_open1 = R.id.debug_open1;
    }
}
