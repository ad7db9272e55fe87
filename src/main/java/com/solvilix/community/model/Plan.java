/*
 * Describes one plan: name, id, period, price, points, coins, per-day minimum and maximum,
 * numTotal, resource URI, introduction and a joined flag.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

public class Plan extends Model {
    public String name;
    public int id;
    public int period;
    public int price;
    public int points;
    public int coins;
    public int minPerDay;
    public int maxPerDay;
    public int numTotal;
    public String resourceUri;
    public String introduction;
    public boolean joined;
}
