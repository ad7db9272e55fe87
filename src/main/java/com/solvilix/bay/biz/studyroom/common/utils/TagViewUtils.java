/*
 * Inflates one tag chip, labels it, sets its selected state and click handlers, appends it to the
 * end of parent and returns it, so the caller can keep or change it.
 */
package com.solvilix.bay.biz.studyroom.common.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.bay.biz.studyroom.R;
import com.solvilix.biz.studyroom.sdk.StudyRoomTag;

/**
 * 标签的小块 (#名字), 加在 parent 的末尾
 */
public class TagViewUtils {

    public static View addTagView(Activity activity, ViewGroup parent, StudyRoomTag tag, boolean selected,
                                  View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        // Inflating with attachToRoot false applies the parent's layout params without attaching,
        // which addView does below.
        TextView view = (TextView) LayoutInflater.from(activity)
                .inflate(R.layout.biz_studyroom_item_studyroom_tag, parent, false);
        // A tag named word shows as "#word".
        view.setText("#" + tag.name);
        view.setSelected(selected);
        // A null listener is not set, so the view keeps no click handler of that kind.
        if (clickListener != null) {
            view.setOnClickListener(clickListener);
        }
        if (longClickListener != null) {
            view.setOnLongClickListener(longClickListener);
        }
        parent.addView(view);
        return view;
    }
}
