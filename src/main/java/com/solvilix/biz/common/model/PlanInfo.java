/*
 * The same fields as Plan but with a long id; the two types are not interchangeable.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class PlanInfo extends Model {
    public long id;
    public int coins;
    public int points;
    public int period;
    public String introduction;
    public String name;
    public int price;
}
