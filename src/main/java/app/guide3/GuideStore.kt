/*
 * Keeps two one-shot guide flags in `ListenPrefs`. Each reads true until its dismiss method stores
 * false. After that, the flag stays false across launches, because nothing here sets it back.
 */
package app.guide3

import android.content.Context
import app.listen.util.ListenPrefs

object GuideStore {
    private const val KEY_FIRST_GUIDE = "key_first_guide"
    private const val KEY_AGAIN_GUIDE = "key_again_guide"

    fun isFirstGuideEnabled(context: Context): Boolean {
        return ListenPrefs.getBoolean(context, KEY_FIRST_GUIDE, true)
    }

    fun isAgainGuideEnabled(context: Context): Boolean {
        return ListenPrefs.getBoolean(context, KEY_AGAIN_GUIDE, true)
    }

    fun dismissFirstGuide(context: Context) {
        ListenPrefs.putBoolean(context, KEY_FIRST_GUIDE, false)
    }

    fun dismissAgainGuide(context: Context) {
        ListenPrefs.putBoolean(context, KEY_AGAIN_GUIDE, false)
    }
}
