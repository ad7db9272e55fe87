/*
 * One price option: its duration, price and whether it is a trial.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class AppletPrice extends Model {

    public long id;
    public int duration;
    public boolean isTrial;
    public int price;
}
