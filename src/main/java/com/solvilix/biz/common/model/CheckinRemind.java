/*
 * A user's reminder setting: a disabled flag and an hour value.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class CheckinRemind extends Model {
    public boolean disabled;
    public long userId;
    public int hour;
}
