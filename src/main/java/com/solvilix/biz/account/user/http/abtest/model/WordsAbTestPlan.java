package com.solvilix.biz.account.user.http.abtest.model;

import com.solvilix.base.http.Model;

/**
 * 绑定手机页的 AB 方案: "visible" 可以跳过绑定, "invisible" 不能
 */
public class WordsAbTestPlan extends Model {

    public String userTestPlan;

    /**
     * 默认方案: 可以跳过
     */
    public static WordsAbTestPlan createDefault() {
        WordsAbTestPlan plan = new WordsAbTestPlan();
        plan.userTestPlan = "visible";
        return plan;
    }
}
