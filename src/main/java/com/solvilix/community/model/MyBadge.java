/*
 * A Badge-like record with a long id and no count, where isReceived starts as true.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

public class MyBadge extends Model {
    public long id;
    public String img;
    public String title;
    public boolean isReceived = true; //是否已经领取
}
