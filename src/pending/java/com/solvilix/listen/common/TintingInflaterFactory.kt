/*
 * Creates views through a delegate inflater, then adds a night colour filter to image views and to
 * compound button drawables unless the view opts out through an attribute. Both Factory2 overloads
 * share this one path.
 */
package com.solvilix.listen.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import theme.NightColorFilter

/**
 * Layout inflater factory that applies a colour filter to inflated image views and
 * compound button drawables, unless the view sets app:ignore_night_theme="true".
 */
class TintingInflaterFactory : LayoutInflater.Factory2 {

    private val delegate = ViewInflater()

    /**
     * Reads the boolean from the app namespace, defaulting to false when the attribute is absent
     * or no attributes are given.
     */
    private fun shouldIgnoreNightTheme(attributes: AttributeSet?): Boolean =
        attributes?.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto", "ignore_night_theme", false)
            ?: false

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        val view: View? = delegate.createView(null, name, context, attrs, inheritContext = false,
                readAndroidTheme = false, readAppTheme = true, wrapContext = false)

        // Apply colour filter if not exempted via app:ignore_night_theme="true"
        if (view is ImageView && !shouldIgnoreNightTheme(attrs) && view.colorFilter == null &&
                view.imageTintList == null) {
            // An image view that already has a colour filter or tint list keeps it. Compound
            // buttons get the filter whatever their drawable already carries, and a missing
            // drawable is skipped.
            view.colorFilter = NightColorFilter()
        } else if (view is CompoundButton && !shouldIgnoreNightTheme(attrs)) {
            view.buttonDrawable?.colorFilter = NightColorFilter()
        }

        return view
    }

    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
        return onCreateView(name, context, attrs)
    }
}
