/*
 * Plain data holder, kept from code shrinking by @Keep, pairing a list of integer policies with
 * one nested Promotion record of display texts, image links and two integer amounts.
 */
package com.solvilix.biz.account.user.sdk.coins;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class ChargeCoins {
    public List<Integer> policies;
    public Promotion promotion;

    @Keep
    public class Promotion {
        public String description;
        public String detailImageUrl;
        public String imageUrl;
        public int remainAmount;
        public String saleMessage;
        public int threshold;
    }
}
