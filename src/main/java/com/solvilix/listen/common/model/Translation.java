/*
 * Records a user's translation access for one learning object: purchase time, due date, remaining
 * days and an access state.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

public class Translation extends Model {
    public long id;
    public long userId;

    public int learningType;

    public long objectId;

    // 购买时间
    public String buyTime;

    // 到期时间
    public String dueDate;

    // 剩余天数
    public int remainDays;

    public int state;

    /**
     * Builds a record with only learningType and objectId set and state 0. Every other field keeps
     * its Java default, either 0 or null.
     */
    public static Translation fillDefaultAttr(int learningType, long objectId) {
        Translation translation = new Translation();
        translation.learningType = learningType;
        translation.objectId = objectId;
        // state==0: 服务器报错；state==1: 无此权限；state==2: 有此权限
        translation.state = 0;
        return translation;
    }
}
