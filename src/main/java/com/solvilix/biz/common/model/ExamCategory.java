/*
 * Data model for an exam category, with string constants for known category ids plus scoring,
 * day-range and availability fields.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class ExamCategory extends Model {

    /**
     * Ids are strings to match the id field below, so compare them with equals, not ==.
     */
    public static final String CATEGORY_ID_IELTS_LISTENING = "2";
    public static final String CATEGORY_ID_IELTS_READING = "3";
    public static final String CATEGORY_ID_TOEFL_LISTENING = "4";
    public static final String CATEGORY_ID_TOEFL_READING = "5";
    public static final String CATEGORY_ID_CET_4 = "6";
    public static final String CATEGORY_ID_CET_6 = "7";
    public static final String CATEGORY_ID_NEMT = "8";
    public static final String CATEGORY_ID_CGRE = "9";

    public String id;
    public String name;
    public String createdAt;
    public String updatedAt;

    /**
     * The passing score is kept as text while the lowest score is an int.
     */
    public String defaultPassingScore;
    public int defaultLowestScore;

    public int gradeType;

    public int maxLeftDays;
    public int minLeftDays;

    public boolean canJoin;
    public boolean hasExams;
}
