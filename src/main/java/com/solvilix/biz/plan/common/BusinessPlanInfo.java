package com.solvilix.biz.plan.common;

import com.solvilix.base.http.Model;

/**
 * 计划信息
 *
 */
public class BusinessPlanInfo extends Model {

    /**
     * 阅读的计划类型
     */
    public static final int TYPE_READ = 0;
    /**
     * 造句的计划类型
     */
    public static final int TYPE_SENTENCE = 1;
    /**
     * 听力的计划类型
     */
    public static final int TYPE_LISTEN = 2;

    /**
     * 当前的计划名
     */
    public String plan;

    /**
     * 计划类型，取值为 TYPE_* 常量
     */
    public int planType;

    /**
     * 简短的名称
     */
    public String name;

    /**
     * 计划的名称，显示在标题上
     */
    public String title;

}
