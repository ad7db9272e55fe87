/*
 * Makes an Activity draw edge to edge and colours the system bars selected by type. systemBars
 * colours both bars and resets the decor view's padding to zero. statusBars or navigationBars
 * colours only that bar and installs an insets listener that pads the decor view clear of the
 * other bar. The dark flags are inverted into the light-appearance flags, so the default false
 * gives light-appearance bars with dark icons.
 */
package com.talvobex.speaking.utils

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

fun Activity.applyBarColors(
    type: Int = WindowInsetsCompat.Type.systemBars(),
    darkStatusBar: Boolean = false,
    darkNavBar: Boolean = false,
    @ColorInt color: Int = Color.TRANSPARENT,
) {
    // type must equal one of the three masks exactly; any other value, including statusBars() or
    // navigationBars(), does nothing.
    when (type) {
        WindowInsetsCompat.Type.systemBars() -> {
            // Lets content extend under the bars, which is why the other branches then add padding
            // for the bar they do not colour.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = color
            window.navigationBarColor = color

            WindowCompat.getInsetsController(window, window.decorView)?.apply {
                isAppearanceLightStatusBars = !darkStatusBar
                isAppearanceLightNavigationBars = !darkNavBar
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The divider property exists from Android P and the contrast setting from Q, so
                // each is guarded by its API level. Together they keep the system from drawing a
                // line or scrim over the chosen colour.
                window.navigationBarDividerColor = Color.TRANSPARENT
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                window.isNavigationBarContrastEnforced = false
            }

            window.decorView.apply {
                // Posted to the decor view, so the padding is reset after the calls above have
                // returned.
                post {
                    clearPadding()
                }
            }
        }
        WindowInsetsCompat.Type.statusBars() -> {
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = color
            WindowCompat.getInsetsController(window, window.decorView)?.apply {
                isAppearanceLightStatusBars = !darkStatusBar
            }

            // Replaces any earlier insets listener on the decor view and runs again on each insets
            // dispatch, updating only the bottom padding.
            ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { v, insets ->
                v.applyStatusBarPadding(insets)
            }
        }
        WindowInsetsCompat.Type.navigationBars() -> {
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.navigationBarColor = color
            WindowCompat.getInsetsController(window, window.decorView)?.apply {
                isAppearanceLightNavigationBars = !darkNavBar
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                window.navigationBarDividerColor = Color.TRANSPARENT
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                window.isNavigationBarContrastEnforced = false
            }

            ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { v, insets ->
                v.applyNavBarPadding(insets)
            }
        }
    }
}

/**
 * Sets all four sides to zero and undoes any padding left by the other two modes.
 */
private fun View.clearPadding() {
    val padding = 0
    setPadding(
        padding,
        padding,
        padding,
        padding,
    )
}

// Only the status bar is drawn over, so keep the content clear of the navigation bar.
private fun View.applyStatusBarPadding(insets: WindowInsetsCompat): WindowInsetsCompat {
    val paddingNavBar = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
    setPadding(paddingLeft, paddingTop, paddingRight, paddingNavBar)
    // Returns the insets unchanged, so child views still receive them.
    return insets
}

// Only the navigation bar is drawn over, so keep the content clear of the status bar.
private fun View.applyNavBarPadding(insets: WindowInsetsCompat): WindowInsetsCompat {
    val paddingTop = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
    setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    return insets
}
