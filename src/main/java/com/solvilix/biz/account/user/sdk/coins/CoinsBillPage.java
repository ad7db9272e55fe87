/*
 * One page of coin history: the ipp and total counts beside a list of records, each holding a
 * note, timestamp, transaction type, value and balance after the transaction.
 */
package com.solvilix.biz.account.user.sdk.coins;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class CoinsBillPage {
    public int ipp;
    public List<CoinsHistoryRecord> objects;
    public int total;

    @Keep
    public class CoinsHistoryRecord {
        public String note;
        public int postTransactionBalance;
        public String timestamp;
        public String transactionType;
        public String value;
    }
}
