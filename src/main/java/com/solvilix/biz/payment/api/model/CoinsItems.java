/*
 * Holds the recharge items the coins endpoint returns, each with its coins and price.
 */
package com.solvilix.biz.payment.api.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The coins recharge items on sale.
 */
@Keep
public class CoinsItems {

    public List<CoinsItem> objects;

    @Keep
    public static class CoinsItem {

        public String id;

        public int coinsValue;

        /**
         * In fen.
         */
        public int price;

        public double priceToYuan() {
            // Dividing by 100.0 keeps the cents: 1250 becomes 12.5.
            return price / 100.0;
        }
    }
}
