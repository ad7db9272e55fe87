/*
 * Student certification record: school, degree, ID number and image URLs, and a status that takes
 * one of the STATUS_ codes.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class UserCert extends Model {
    // uncompleted(0), submitted(10), pass(20), pass_old(21), not_pass(50)
    public static final int STATUS_UNSUBMITTED = 0;
    /**
     * The codes are not consecutive: two pass states, 20 and 21, sit between submitted (10) and
     * not passed (50), so compare against these constants, not by range.
     */
    public static final int STATUS_SUBMITTED = 10;
    public static final int STATUS_PASS = 20;
    public static final int STATUS_PASS_OLD = 21;
    public static final int STATUS_NOT_PASS = 50;

    public String id;
    public String major;
    public String schoolName;
    public StatusDisplay statusDisplay;
    public String name;
    public String admissionYear;
    public int degree;
    public String alipay;
    public int version;
    public int status;
    public String verifyDueDate;
    public String idNum;
    public List<String> idImgUrls;
    public List<String> studentidImgUrls;
    public String degreeDisplay;
    public String userId;

    /**
     * Display form of the status, split into a status text and an extra text.
     */
    public class StatusDisplay extends Model {
        public String status;
        public String extra;
    }
}
