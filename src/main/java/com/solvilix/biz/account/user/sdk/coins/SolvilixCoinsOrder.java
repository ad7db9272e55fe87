/*
 * Coin order payload whose constructor stores the given amount as value and always fixes currency
 * to CNY.
 */
package com.solvilix.biz.account.user.sdk.coins;

import android.support.annotation.Keep;

@Keep
public class SolvilixCoinsOrder {
    public String currency;
    public int value;

    public SolvilixCoinsOrder(int coinsAmount) {
        value = coinsAmount;
        currency = "CNY";
    }
}
