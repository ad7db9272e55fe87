/*
 * Overrides toggle, which a click calls, so that tapping an already checked button unchecks it.
 */
package com.solvilix.biz.misc.issue;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * Radio button that a second tap unchecks again, leaving its group with nothing checked.
 */
public class CancelableRadioButton extends AppCompatRadioButton {

    public CancelableRadioButton(Context context) {
        super(context);
    }

    public CancelableRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void toggle() {
        if (!isChecked()) {
            super.toggle();
        } else if (getParent() instanceof RadioGroup) {
            ((RadioGroup) getParent()).clearCheck();
        } else {
            setChecked(false);
        }
    }
}
