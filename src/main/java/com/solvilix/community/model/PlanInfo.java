/*
 * Holds a plan summary: name, introduction, id, price, coins, points, period, joined flag and
 * helpSlug.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

public class PlanInfo extends Model {
    public String name;
    public String introduction;
    public long id;
    public int price;
    public int coins;
    public int points;
    public int period;
    public boolean joined;
    public String helpSlug;
}
