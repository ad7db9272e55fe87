/*
 * Payment item ids and price; it is not a Model subclass, and toString joins the three values.
 */
package com.solvilix.biz.common.model;

public class PayItemInfo {
    public long ctId;
    public long oId;
    public int price;

    public PayItemInfo(int price) {
        this.price = price;
    }

    public PayItemInfo(long cid, long oid, int price) {
        this.ctId = cid;
        this.oId = oid;
        this.price = price;
    }

    @Override
    public String toString() {
        // Joins the values with hyphens: ctId 3, oId 7 and price 100 give "3-7-100"; the
        // one-argument constructor leaves both ids 0, giving "0-0-100".
        return ctId + "-" + oId + "-" + price;
    }
}
