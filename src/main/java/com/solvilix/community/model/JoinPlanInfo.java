/*
 * Holds a plan's id with int price, coins and period.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

public class JoinPlanInfo extends Model {
    public long id;
    public int price;
    public int coins;
    public int period;
}
