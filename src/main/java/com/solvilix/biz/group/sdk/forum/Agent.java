/*
 * Plain holder for the name and platform of a post's Agent.
 */
package com.solvilix.biz.group.sdk.forum;

import androidx.annotation.Keep;

@Keep
public class Agent {
    public String name;
    public String platform;
}
