/*
 * A plan option with an id; the other fields are annotated inline.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class JoinPlanInfo extends Model {
    public long id;
    public int period;   //套餐时长
    public int price;   //价格
    public int coins;   //扇贝币
}
