/*
 * Holds one page of room history: total count, page number and messages.
 */
package com.solvilix.biz.live.sdk;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class HistoryLiveMessagePage {

    public int total;
    public int page;
    public List<LiveMessage> objects;
}
