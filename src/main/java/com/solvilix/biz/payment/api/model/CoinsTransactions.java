package com.solvilix.biz.payment.api.model;

import com.solvilix.base.http.Model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A page of the user's coins transactions; total counts them all.
 */
public class CoinsTransactions extends Model {

    public List<CoinsTransaction> objects;
    public int total;

    public static class CoinsTransaction extends Model {
        /**
         * What the coins went to or came from, such as 收入 or 支出.
         */
        public String transactionType;
        public int value;
        /**
         * The balance after the transaction.
         */
        public int postBalance;
        public String note;
        /**
         * yyyy-MM-dd'T'HH:mm:ss, in the device's time zone.
         */
        public String createdAt;

        /**
         * The creation time in the given pattern; the time as sent when it can't be read.
         */
        public String getCreatedTime(String pattern) {
            if (createdAt == null) {
                return "";
            }
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(createdAt);
                return new SimpleDateFormat(pattern, Locale.US).format(date);
            } catch (ParseException e) {
                return createdAt;
            }
        }
    }
}
