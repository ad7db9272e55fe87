/*
 * One study task with name, messages, status and plan flag; Meta adds a URL, today's and remaining
 * counts, and used time.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class CheckinReviewTask extends Model {

    public class Meta extends Model {
        public String url;
        public int numLeft;
        public int numToday;
        public int usedTime;
    }

    public boolean finished;
    public String name;
    public String msg;
    public String info;
    public int status;
    public int isInPlan;
    public Meta meta;
}
