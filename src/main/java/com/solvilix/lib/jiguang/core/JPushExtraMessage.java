package com.solvilix.lib.jiguang.core;

import com.solvilix.base.http.Model;

/**
 * The extras of a push message (JSON): where a click on it leads.
 */
public class JPushExtraMessage extends Model {
    public String redirectUrl;
}
