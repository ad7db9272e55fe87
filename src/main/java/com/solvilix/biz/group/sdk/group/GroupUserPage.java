/*
 * One page of Member records from TeamApi.fetchGroupUserList, with total, ipp and page.
 */
package com.solvilix.biz.group.sdk.group;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class GroupUserPage {
    public int total;
    public List<Member> members;
    public int ipp;
    public int page;
}
