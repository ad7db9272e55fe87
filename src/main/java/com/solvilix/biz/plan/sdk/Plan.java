/*
 * Holds one study plan's name, id, introduction, period, price, points and coins.
 */
package com.solvilix.biz.plan.sdk;

import androidx.annotation.Keep;

/**
 * 学习计划
 */
@Keep
public class Plan {

    public String name;
    public int id;
    public String introduction;
    public int period;
    public int price;
    public int points;
    public int coins;
}
