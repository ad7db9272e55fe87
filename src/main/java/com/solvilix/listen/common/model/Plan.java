/*
 * Plan offer with id, title, icon, period, and the coins and rewardCoins amounts.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

@Keep
public class Plan {

    public Plan() {

    }

    public int coins;
    public String icon;
    public String id;
    public int period;
    public int rewardCoins;
    public String title;
}
