/*
 * A data holder for per-user settings; showNote starts as true until it is set.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

public class UserSetting extends Model {
    public int reviewMode;
    public int targetRetention;
    public int targetLevel;
    public String autoPlayMode;
    public boolean showNote = true;
}
