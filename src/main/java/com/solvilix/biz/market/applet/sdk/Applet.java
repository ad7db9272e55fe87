/*
 * Holds one applet's purchase state as plain public fields, including its buy records, each
 * pairing a time string with the price policy that was bought.
 */
package com.solvilix.biz.market.applet.sdk;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class Applet {

    public List<BuyRecord> buyRecords;

    public String applet;

    public int daysRemain;

    public String dueDate;

    public long id;

    public int price;

    public String codeName;

    public int state = 0;

    @Keep
    public static class BuyRecord {

        public PricePolicy pricePolicy;

        public String time;

        @Keep
        public static class PricePolicy {
            public int duration;

            public int id;

            public int price;

            public boolean isIap;

            public int iapPrice;
        }
    }
}
