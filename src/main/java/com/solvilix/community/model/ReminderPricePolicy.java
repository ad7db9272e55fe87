/*
 * Holds a list of PricePolicy entries, each an id with int duration and price; PricePolicy is
 * static, so it needs no enclosing instance.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

public class ReminderPricePolicy extends Model {
    public static class PricePolicy extends Model {
        public long id;
        public int duration;
        public int price;
    }
    public List<PricePolicy> pricePolicy;
}
