package com.solvilix.biz.common.model;

/**
 * One thing on sale in a coins purchase dialog: what it is (subject and unit, e.g. "30" "天") and
 * its price in coins.
 */
public class PurchaseItem {

    private final String subject;

    private final String unit;

    private final int price;

    public PurchaseItem(String subject, String unit, int price) {
        this.subject = subject;
        this.unit = unit;
        this.price = price;
    }

    public String getSubject() {
        return subject;
    }

    public String getUnit() {
        return unit;
    }

    public int getPrice() {
        return price;
    }
}
