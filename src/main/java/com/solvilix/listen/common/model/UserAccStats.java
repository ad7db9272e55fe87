package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

/**
 * Daily stats entry. The date is a string in the noted format, not a parsed date.
 */
public class UserAccStats extends Model {

    /**
     * date : 日期(yy-mm-dd)
     * points : 当日获得实践值
     * accumulatedAllSentences : 累计听写句子
     */

    public String date;
    public int points;
    public int accumulatedAllSentences;
}
