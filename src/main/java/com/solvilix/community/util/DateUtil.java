/*
 * Keeps only the part of a server time before its first 'T' or space.
 */
package com.solvilix.community.util;

import org.apache.commons.lang.StringUtils;

/**
 * 社区页面的日期: 服务器给的时间 (如 2015-03-01T08:00:00) 只显示日期部分
 */
public class DateUtil {

    public static String format(String time) {
        if (StringUtils.isBlank(time)) {
            return "";
        }
        // A time with neither character, or with one at index 0, is returned whole.
        int end = StringUtils.indexOfAny(time, "T ");
        return end > 0 ? time.substring(0, end) : time;
    }
}
