package com.solvilix.biz.misc.issue;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * Group of CancelableRadioButton: it may hold no checked button, getCheckedRadioButtonId() is then
 * -1.
 */
public class CancelableRadioGroup extends RadioGroup {

    public CancelableRadioGroup(Context context) {
        super(context);
    }

    public CancelableRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
