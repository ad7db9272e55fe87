/*
 * Reply of TeamApi.searchGroup: Group objects, total, ipp and the target string.
 */
package com.solvilix.biz.group.sdk.group;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class GroupSearchResult {
    public List<Group> objects;
    public int total;
    public int ipp;
    public String target;
}
