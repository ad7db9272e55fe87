/*
 * Links a user's remaining hint count to the user's ids and the full User object.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;
import com.solvilix.biz.model.User;

public class UserHint extends Model {
    public long id;
    public long user_id;
    /**
     * 当前剩余提示次数
     */
    public int hints_left;
    public User user;
}
