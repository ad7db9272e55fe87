/*
 * Holds process-wide re-answer state in volatile fields. enabled is a switch that is set and read
 * directly, and reset clears both it and cachedResult. loadSetting stores ExtensiveListenSettings'
 * isTodayDone in cachedResult and returns it, or false when it is null.
 */
package listen.settings

import android.content.Context

class ReAnswerFlags {
    companion object {
        @Volatile
        private var cachedResult: Boolean? = null

        /**
         * 是否须重答，默认为 false 表示不需要
         */
        @Volatile
        private var enabled = false

        @JvmStatic
        fun reset() {
            cachedResult = null
            enabled = false
        }

        @JvmStatic
        fun isEnabled(): Boolean {
            return enabled
        }

        @JvmStatic
        fun loadSetting(context: Context): Boolean {
            cachedResult = ExtensiveListenSettings(context).isTodayDone
            return cachedResult ?: false
        }

        @JvmStatic
        fun setEnabled(enabled: Boolean) {
            this.enabled = enabled
        }
    }
}
