package com.solvilix.api.people.model;

import com.solvilix.base.http.Model;

/**
 * 个人资料 (api/v2/people): 编辑页用到的个人简介与学校
 */
public class PeopleProfile extends Model {

    public String intro;
    public String schoolName;
    /** 0 女, 1 男, 没填为 null (自习室引导) */
    public Integer gender;
}
