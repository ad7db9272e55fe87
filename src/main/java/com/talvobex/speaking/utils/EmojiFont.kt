/*
 * Applies an emoji font from the app's assets to a TextView, loading it on the first call and
 * keeping it in the companion object for every later call.
 */
package com.talvobex.speaking.utils

import android.graphics.Typeface
import android.widget.TextView

class EmojiFont {

    companion object TypefaceApplier {
        // emoji 字体
        private var emojiTypeface: Typeface? = null

        fun apply(view: TextView) {
            if (emojiTypeface == null) {
                emojiTypeface = Typeface.createFromAsset(view.context.assets, "fonts/AppleColorEmoji.ttf")
            }
            view.typeface = emojiTypeface
        }
    }
}
