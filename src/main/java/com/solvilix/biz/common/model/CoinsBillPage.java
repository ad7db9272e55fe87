/*
 * One page of coin history: each record has a type, value, note, balance after the transaction and
 * timestamp, and the page has a total and ipp.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class CoinsBillPage extends Model {

    public class CoinsHistoryRecord extends Model {
        public String note;
        public String transactionType;
        public String value;
        public int postTransactionBalance;
        public String timestamp;
    }

    public List<CoinsHistoryRecord> objects;
    public int total;
    public int ipp;
}
