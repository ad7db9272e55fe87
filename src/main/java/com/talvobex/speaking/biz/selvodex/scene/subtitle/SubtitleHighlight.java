/*
 * Mutable highlight state shared with sentence layouts: the sequence number to emphasise, the
 * color to emphasise it with, and a selected flag.
 */
package com.talvobex.speaking.biz.selvodex.scene.subtitle;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.solvilix.listen.R;

public class SubtitleHighlight {

    /**
     * Compared with SentenceSubtitle sequence numbers when styling words; it starts at -1.
     */
    private int index = -1;
    private final int color;
    private boolean selected;

    public SubtitleHighlight(Context context) {
        // The color is resolved once, from the constructor's context.
        this.color = ContextCompat.getColor(context, R.color.color_28bea0_25a58b);
    }

    public int getColor() {
        return color;
    }

    public int getIndex() {
        return index;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setIndex(int index) {
        this.index = index;
    }

}
