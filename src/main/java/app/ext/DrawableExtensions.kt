/*
 * Loads a drawable resource, throwing IllegalArgumentException instead of returning null when it
 * cannot be resolved.
 */
package app.ext

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

fun Context.requireDrawable(@DrawableRes id: Int): Drawable =
    requireNotNull(ContextCompat.getDrawable(this, id))
