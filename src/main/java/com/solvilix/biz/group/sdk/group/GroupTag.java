/*
 * Tag id and name, returned as a list by TeamApi.fetchGroupTags.
 */
package com.solvilix.biz.group.sdk.group;

import androidx.annotation.Keep;

@Keep
public class GroupTag {
    public long id;
    public String name;
}
