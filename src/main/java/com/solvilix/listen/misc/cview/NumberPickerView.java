/*
 * A NumberPicker set up from layout attributes: a minimum, a maximum and an optional text array
 * shown instead of the numbers. The index setter and the content getter convert between raw-data
 * positions and picker values by offsetting with the minimum.
 */
package com.solvilix.listen.misc.cview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.solvilix.listen.R;

/**
 * Wheel picker over a range of numbers, or over the texts of npv_DisplayedValues, set in the
 * layout.
 */
public class NumberPickerView extends NumberPicker {

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberPickerView);
        try {
            CharSequence[] texts = a.getTextArray(R.styleable.NumberPickerView_npv_DisplayedValues);
            int min = a.getInt(R.styleable.NumberPickerView_npv_MinValue, 0);
            // Without npv_MaxValue the range is sized to the texts: min 1 with three texts gives
            // max 3, and with no texts max equals min.
            int max = a.getInt(R.styleable.NumberPickerView_npv_MaxValue,
                    texts != null ? min + texts.length - 1 : min);
            setMinValue(min);
            setMaxValue(max);
            if (texts != null) {
                String[] values = new String[texts.length];
                for (int i = 0; i < texts.length; i++) {
                    values[i] = texts[i].toString();
                }
                setDisplayedValues(values);
            }
        } finally {
            // Recycled in finally so the TypedArray is returned even if a setter throws.
            a.recycle();
        }
    }

    // index counts from the first entry of the raw data, whatever the min value.
    public void setPickedIndexRelativeToRaw(int index) {
        setValue(getMinValue() + index);
    }

    public String getContentByCurrValue() {
        String[] values = getDisplayedValues();
        if (values == null) {
            return String.valueOf(getValue());
        }
        // Values map to texts by their offset from min: with min 1, value 2 reads values[1].
        return values[getValue() - getMinValue()];
    }
}
