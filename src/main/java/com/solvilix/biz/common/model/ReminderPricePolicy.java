/*
 * Lists the reminder price options; each PricePolicy carries an id, an integer duration and an
 * integer price.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class ReminderPricePolicy extends Model {

    public List<PricePolicy> pricePolicy;

    public static class PricePolicy extends Model {
        public long id;
        public int duration;
        public int price;
    }
}
