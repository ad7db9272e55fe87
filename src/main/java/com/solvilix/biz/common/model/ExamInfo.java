/*
 * Holds an exam's id, its date string and its insurance policy, which has a price and a
 * compensation amount.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

/**
 * 一场考试：日期与它的保险方案
 */
public class ExamInfo extends Model {

    public long id;

    public String date; // yyyy-MM-dd

    public InsurancePolicy policy;

    public static class InsurancePolicy extends Model {
        public int price; // 分
        public int compensation;
    }
}
