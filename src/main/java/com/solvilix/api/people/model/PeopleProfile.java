package com.solvilix.api.people.model;

import com.solvilix.base.http.Model;

/**
 * 个人资料 (api/v2/people): 编辑页用到的昵称、个人简介、学校与生日
 */
public class PeopleProfile extends Model {

    public String nickname;
    public String intro;
    public String schoolName;
    public String birthday;
    /** 0 女, 1 男, 没填为 null (自习室引导) */
    public Integer gender;
}
