/*
 * Centres its text and recolours its background and text according to its selected state. Two
 * instances are equal when their view ids match.
 */
package com.solvilix.biz.group.cview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.solvilix.biz.R;

public class StateTextView extends TextView {
    private Context context;

    public StateTextView(Context context) {
        super(context);
        init(context);
    }

    public StateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StateTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setSelected(false);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isSelected()) {
            setBackgroundResource(R.color.biz_group_color_298_green_186_green);
            setTextColor(getResources().getColor(R.color.biz_group_color_fff_white_tfff_white));
        } else {
            setBackgroundResource(R.color.color_base_bg2);
            setTextColor(getResources().getColor(R.color.color_base_text1));
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof StateTextView)) {
            // Objects of any other type fall back to View's default equality.
            return super.equals(o);
        }
        // All views that still have the default NO_ID compare equal to one another.
        return getId() == ((StateTextView) o).getId();
    }

    @Override
    public int hashCode() {
        // Hashes the same id that equals compares, so the two stay consistent.
        return Long.valueOf(getId()).hashCode();
    }
}
