/*
 * Immutable bundle of text size, color, alpha and bold flag.
 */
package com.solvilix.biz.base.helper

import android.support.annotation.Keep

@Keep
data class TextStyle(val textSize:Float, val textColor:Int, val textAlpha:Float, val isBold:Boolean)
