/*
 * Two membership flags returned by TeamApi.fetchUserGroupJoinState, with no request parameters.
 */
package com.solvilix.biz.group.sdk.group;

import androidx.annotation.Keep;

@Keep
public class GroupJoinState {
    public boolean inTeam;
    public boolean joined;
}
