/* Stand-in for Anko's view properties (anko-sdk25 is not served): the ones this app sets. */
package org.jetbrains.anko

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

/** An ImageView does not tell which resource it shows, so this property can only be set. */
var ImageView.imageResource: Int
    get() = throw UnsupportedOperationException("imageResource has no getter")
    set(value) = setImageResource(value)

var View.backgroundDrawable: Drawable?
    get() = background
    set(value) {
        background = value
    }
