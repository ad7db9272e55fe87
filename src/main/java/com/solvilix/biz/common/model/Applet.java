/*
 * An applet record with price, days remaining, due date, state and a list of purchase records,
 * each linked to the price policy it used.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class Applet extends Model {

    /**
     * BuyRecord and its PricePolicy are non-static inner classes, so each instance needs an
     * enclosing instance.
     */
    public class BuyRecord extends Model {
        public class PricePolicy extends Model {
            public int id;
            public int duration;
            public int iapPrice;
            public boolean isIap;
            public int price;
        }

        public String time;
        public PricePolicy pricePolicy;
    }

    public long id;
    public int price;
    public String codeName;
    public int daysRemain;
    public String dueDate;
    /**
     * state is 0 unless something else assigns it.
     */
    public int state = 0;
    public List<BuyRecord> buyRecords;
    public String applet;
}
