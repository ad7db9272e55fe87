/*
 * A plan entry whose planType is meant to match one of the TYPE_ constants.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class AppPlanInfo extends Model {
    /**
     * Nothing in the code checks that planType stays within these three values.
     */
    public static final int TYPE_READ = 0;
    public static final int TYPE_SENTENCE = 1;
    public static final int TYPE_LISTEN = 2;
    public int planType;    //计划类型, 0:阅读, 1:学句, 2:听力
    public String title;
    public String name;
    public String plan;
}
