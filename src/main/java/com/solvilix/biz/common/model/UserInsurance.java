/*
 * Holds a user's identity details and insurance plans, plus int codes for plan status, grade level
 * and compensation status. Each UserInsurancePlan carries its exam, policy, share links and
 * make-up check-in counts.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

/**
 * 用户保险信息
 */

public class UserInsurance extends Model {
    // 用户实名认证信息
    public String idImg;
    public String name;
    public List<UserInsurancePlan> plans;

    /**
     * Plan status codes; they skip values, so compare against the constants and not by range.
     */
    public static final int STATUS_IN_PROCESS = 2; // 进行中
    public static final int STATUS_PLAN_FAILURE = 3; // 计划失败
    public static final int STATUS_PLAN_SUCCESS = 4; // 计划成功
    public static final int STATUS_PLAN_GAVE_UP = 6; // 计划放弃

    /**
     * Grade level codes: 0 means not insurable, while 1 and 2 both mean insured and differ in the
     * outcome.
     */
    public static final int GRADE_LEVEL_UNABLE = 0; // 不可投保
    public static final int GRADE_LEVEL_COMPENSATION = 1; // 已投保且为赔付状态
    public static final int GRADE_LEVEL_PASS = 2; // 已投保且闯关成功状态

    /**
     * Compensation status codes: -1 means there is no compensation, and 0 to 4 track a claim from
     * submitted to paid, rejected or disallowed.
     */
    public static final int COMPENSATION_STATUS_NULL = -1; // 赔付为空
    public static final int COMPENSATION_STATUS_SUBMITED = 0; // 待受理
    public static final int COMPENSATION_STATUS_PASS = 1; // 待理赔
    public static final int COMPENSATION_STATUS_REJECT = 2; // 赔付申请被拒绝
    public static final int COMPENSATION_STATUS_PAID = 3; // 理赔成功
    public static final int COMPENSATION_STATUS_DISALLOW = 4; // 禁止操作

    /**
     * Holds one insurance plan. It has the policy both as policyId and as an
     * ExamInfo.InsurancePolicy object, status as a code and as statusDisplay text, and gradeLevel
     * apart from grade.
     */
    public class UserInsurancePlan extends Model {
        public long id;
        public String dateJoined;
        public int status;
        public String statusDisplay;
        public User user;
        public ExamInfo exam;
        public long policyId;
        public ExamInfo.InsurancePolicy policy;
        public long userId;
        public String ticketNum;
        public boolean isValid;
        public int gradeLevel;
        public int compensationStatus;
        public String compensationStatusDisplay;
        public ShareUrls shareUrls;
        public int checkinDays;
        /** 剩余可用补卡次数*/
        public int leftDays;
        /** 已使用的补卡天数*/
        public int wastedDays;
        public int grade;

        /**
         * Holds the user fields included with a plan: id, username, nickname and avatar.
         */
        public class User extends Model {
            public long id;
            public String username;
            public String nickname;
            public String avatar;
        }

        /**
         * Holds share links for each channel as strings.
         */
        public class ShareUrls extends Model {
            public String wechat;
            public String weibo;
            public String qzone;
            public String solvilix;
        }
    }
}
