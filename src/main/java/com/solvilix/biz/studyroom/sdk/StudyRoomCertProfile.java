/*
 * Holds profile and schooling details for one user; gender, city_id, degree, grade and graduated
 * are boxed types, so every field, these included, can be null when absent.
 */
package com.solvilix.biz.studyroom.sdk;

import androidx.annotation.Keep;

@Keep
public class StudyRoomCertProfile {

    public String nickname;
    public String birthday;
    public Integer gender;
    public String intro;

    public Integer city_id;

    public String name;
    public Integer degree;
    public Boolean graduated;

    public String admission_year;
    public String id_num;
    public Integer grade;
    public String major;
    public String school_name;
}
