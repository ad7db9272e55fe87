/*
 * Holds three lists (word ids, raw words, SubtitleAdapter items), each created empty by the
 * constructor so callers can append without null checks.
 */
package com.solvilix.biz.video.misc;

import com.solvilix.base.http.Model;
import com.solvilix.biz.video.misc.adapter.SubtitleAdapter;

import java.util.ArrayList;
import java.util.List;

public class SubtitleDetail extends Model {

    public List<Long> videoWordIdList;
    public List<String> rawWordList;
    public List<SubtitleAdapter.SubtitleItem> subtitlesList;

    public SubtitleDetail() {
        videoWordIdList = new ArrayList<>();
        rawWordList = new ArrayList<>();
        subtitlesList = new ArrayList<>();
    }

}
