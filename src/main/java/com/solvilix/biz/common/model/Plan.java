/*
 * A plan's id, name, introduction, price, coins, points and period, with an int id.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class Plan extends Model {
    public int coins;
    public int points;
    public int period;
    public String introduction;
    public int id;
    public String name;
    public int price;
}
