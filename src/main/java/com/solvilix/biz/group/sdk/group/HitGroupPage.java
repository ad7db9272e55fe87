/*
 * Holder for HitGroup buckets from TeamApi.fetchMainGroups, with total and ipp.
 */
package com.solvilix.biz.group.sdk.group;

import androidx.annotation.Keep;

import java.util.List;

// 热门小组
@Keep
public class HitGroupPage {
    public List<HitGroup> objects;

    public int total;
    public int ipp;
}
