/*
 * Page of Group teams with page, ipp and a long total.
 */
package com.solvilix.biz.group.sdk.group;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class GroupPage {
    public int page;
    public int ipp;
    public long total;
    public List<Group> teams;
}
