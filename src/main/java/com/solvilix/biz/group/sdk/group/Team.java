/*
 * Compact team reference inside Member: id, name, emblem URL and TeamForum.
 */
package com.solvilix.biz.group.sdk.group;

import androidx.annotation.Keep;

@Keep
public class Team {
    public long id;
    public String name;
    public String emblemUrl;
    public TeamForum forum;
}
