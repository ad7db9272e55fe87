/*
 * Coin top-up options: a list of integer policies plus a promotion with a threshold, remaining
 * amount, messages and images.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class ChargeCoins extends Model {

    /**
     * Promotion is a non-static inner class, so each instance needs an enclosing ChargeCoins.
     */
    public class Promotion extends Model {
        public int threshold;
        public String description;
        public int remainAmount;
        public String saleMessage;
        public String imageUrl;
        public String detailImageUrl;
    }

    public List<Integer> policies;
    public Promotion promotion;
}
