/*
 * Holds one page of VideoWordComment objects together with its total, page and ipp counters.
 */
package com.solvilix.biz.video.sdk;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class VideoWordCommentPage {
    public List<VideoWordComment> objects;
    public int total;
    public int page;
    public int ipp;
}
