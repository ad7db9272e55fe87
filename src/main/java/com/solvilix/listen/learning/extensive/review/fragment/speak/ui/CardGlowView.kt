package com.solvilix.listen.learning.extensive.review.fragment.speak.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The glow behind a speaking card (item_speak_card_v2).
 */
class CardGlowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr)
