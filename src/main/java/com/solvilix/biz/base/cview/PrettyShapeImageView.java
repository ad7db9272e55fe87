/*
 * ImageView fixed to CENTER_CROP. It is set after super applies the XML attributes, so it
 * overrides any scaleType given in the layout.
 */
package com.solvilix.biz.base.cview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The exam plan's banner and portrait image.
 */
public class PrettyShapeImageView extends ImageView {

    public PrettyShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
