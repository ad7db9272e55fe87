/*
 * A data holder for a user's insurance record: a name, an ID image string and a list of plans.
 * Each plan carries int status, compensation and grade fields, along with nested user, policy,
 * exam and share-URL objects. The constant groups are int codes: the plan status codes skip 1 and
 * 5, and the compensation codes run from -1 to 4.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

public class UserInsurance extends Model {

    public static final int STATUS_IN_PROCESS = 2;     //进行中
    public static final int STATUS_PLAN_FAILURE = 3;   //失败
    public static final int STATUS_PLAN_SUCCESS = 4;   //成功
    public static final int STATUS_PLAN_GAVE_UP = 6;   //已退保

    /**
     * An int field that is never assigned reads 0, which equals COMPENSATION_STATUS_SUBMITED and
     * not this value.
     */
    public static final int COMPENSATION_STATUS_NULL = -1;       //未发起赔付
    public static final int COMPENSATION_STATUS_SUBMITED = 0;    //已发起赔付
    public static final int COMPENSATION_STATUS_PASS = 1;        //通过赔付
    public static final int COMPENSATION_STATUS_REJECT = 2;      //拒绝赔付
    public static final int COMPENSATION_STATUS_PAID = 3;        //已打款
    public static final int COMPENSATION_STATUS_DISALLOW = 4;    //不可赔付

    /**
     * This value is 0, so an int field that is never assigned equals GRADE_LEVEL_UNABLE.
     */
    public static final int GRADE_LEVEL_UNABLE = 0; //不可赔付
    public static final int GRADE_LEVEL_COMPENSATION = 1;
    public static final int GRADE_LEVEL_PASS = 2;

    public String name;

    public String idImg;

    /**
     * UserInsurancePlan is an inner class, and so are its User and ShareUrls. Building them
     * directly needs an enclosing instance at each level.
     */
    public class UserInsurancePlan extends Model {
        public long id;

        public String dateJoined;

        public long userId;

        /**
         * The simple name User resolves to the member class UserInsurancePlan.User declared below,
         * not to any top-level class.
         */
        public User user;

        public String ticketNum;

        public int status;

        public String statusDisplay;

        public int checkinDays;

        public int wastedDays;

        public int leftDays;

        public long policyId;

        public ExamInfo.InsurancePolicy policy;

        public ExamInfo exam;

        public String compensationStatusDisplay;

        public int compensationStatus;

        public int grade;

        public int gradeLevel;

        public boolean isValid;

        public class User extends Model {
            public long id;

            public String username;

            public String nickname;

            public String avatar;
        }

        public class ShareUrls extends Model {
            public String wechat;

            public String weibo;

            public String qzone;

            public String solvilix;
        }

        public ShareUrls shareUrls;
    }

    public List<UserInsurancePlan> plans;
}
