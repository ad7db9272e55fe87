/*
 * TopicThread list with total and ipp, kept from shrinking by @Keep.
 */
package com.solvilix.biz.group.sdk.forum;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class HotThreadPage {
    public List<TopicThread> threads;
    public int total;
    public int ipp;
}
