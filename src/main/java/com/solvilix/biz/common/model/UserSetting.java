/*
 * Holds a user's learning settings: target level and retention, review mode, auto-play mode and
 * note display.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class UserSetting extends Model {
    public int targetLevel;
    public int targetRetention;
    public int reviewMode;
    public String autoPlayMode;
    /**
     * Stays true when no value is set.
     */
    public boolean showNote = true;  // 笔记显示
}
