package com.solvilix.biz.studyroom.sdk.distry;

import androidx.annotation.Keep;

/**
 * Desc: 小助手页面1：用户自己的小助手信息
 */
@Keep
public class DeskmateUserInfo {

    public String deskamteId;//提醒小助手id
    public String planId;//所属提醒计划id
    public int days;// 已陪伴的天数
    public String message;
    public String deskmateUrl;// 小助手图片 url
    public String deskmateNickname;// 小助手昵称
    public String hint;

}
