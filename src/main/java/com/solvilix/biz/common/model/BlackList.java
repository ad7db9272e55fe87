/*
 * Result of a blacklist check: a flag and a reason string.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class BlackList extends Model {

    public boolean inBlacklist; // 是否在黑名单内
    public String reason;
}
