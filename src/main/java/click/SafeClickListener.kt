/*
 * Ignores a click that comes within 500 ms of the last accepted one; subclasses act in
 * onSafeClick.
 */
package click

import android.os.SystemClock
import android.view.View

/**
 * 防连点: 两次点击间隔不足 500ms 时忽略后一次
 */
abstract class SafeClickListener : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < 500L) {
            return
        }
        // Only accepted clicks move the window.
        lastClickTime = now
        onSafeClick(v)
    }

    abstract fun onSafeClick(v: View)
}
