/*
 * Plain data holder for one page of plan results, with each entry carrying an id, userId and
 * numeric status next to the page's paging numbers.
 */
package com.solvilix.biz.studyroom.sdk.deskmate;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 小助手列表分页response
 */
@Keep
public class UserDeskmatePlanPage {
    public List<UserDeskmatePlan> objects;//小助手列表
    public int page;//当前页
    public int total;//总数
    public int ipp;//每页条数

    @Keep
    public static class UserDeskmatePlan {
        public String id;//小助手planId
        public String userId;
        public int status;//当前计划的状态
    }

}
