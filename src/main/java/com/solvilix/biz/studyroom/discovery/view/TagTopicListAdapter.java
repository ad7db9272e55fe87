/*
 * Turns tags into text rows. setData replaces all rows, and appendData adds one row per tag, with
 * each row keeping its own tag for clicks.
 */
package com.solvilix.biz.studyroom.discovery.view;

import android.content.Context;

import com.solvilix.biz.forum.adapter.TextRowAdapter;
import com.solvilix.biz.studyroom.sdk.StudyRoomTag;

import java.util.List;

/**
 * 标签列表: 每个标签一行 (#名字, 介绍), 点一行报告它的标签
 */
public class TagTopicListAdapter extends TextRowAdapter {

    public interface OnTagClickListener {
        void onTagClick(StudyRoomTag tag);

        void onItemClick(int code);
    }

    private OnTagClickListener listener;

    public TagTopicListAdapter(Context context) {
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<StudyRoomTag> tags) {
        // Clears before appending, so passing the same list twice doesn't duplicate rows.
        clear();
        appendData(tags);
    }

    public void appendData(List<StudyRoomTag> tags) {
        for (final StudyRoomTag tag : tags) {
            // The listener is read at click time, so a listener set after the rows were built
            // still gets clicks, and a click with no listener does nothing. The name gets a
            // leading "#", so "math" shows as "#math".
            add(new Row("#" + tag.name, tag.description, v -> {
                if (listener != null) {
                    listener.onTagClick(tag);
                }
            }));
        }
    }
}
