/*
 * Keeps practice-screen settings in ListenPrefs under fixed keys. These are three guide flags, the
 * number of play times, whether audio is displayed, and two extensive-practice toggles. Each
 * getter passes ListenPrefs a default for when nothing is stored. Each setter returns the Boolean
 * that ListenPrefs' put call gives back.
 */
package listen.practice2

import android.content.Context
import app.listen.util.ListenPrefs

class PracticePrefs {
    companion object {
        /**
         * Writes true under the repeat-guide key and returns the write's result, not a stored
         * value. The display and choice pairs below follow the same pattern with their own keys.
         */
        @JvmStatic
        fun shouldShowRepeatGuide(context: Context?): Boolean {
            return ListenPrefs.putBoolean(
                context,
                "key_listen_practice_repeat_guide",
                true
            )
        }

        /**
         * Reads false until shouldShowRepeatGuide has stored true, and true from then on.
         */
        @JvmStatic
        fun isRepeatGuideShown(context: Context?): Boolean {
            return ListenPrefs.getBoolean(
                context,
                "key_listen_practice_repeat_guide",
                false
            )
        }

        /**
         * After this runs, isDisplayGuideShown returns true.
         */
        @JvmStatic
        fun shouldShowDisplayGuide(context: Context?): Boolean {
            return ListenPrefs.putBoolean(
                context,
                "key_listen_practice_display_guide",
                true
            )
        }

        @JvmStatic
        fun isDisplayGuideShown(context: Context?): Boolean {
            return ListenPrefs.getBoolean(
                context,
                "key_listen_practice_display_guide",
                false
            )
        }

        /**
         * After this runs, isChoiceGuideShown returns true.
         */
        @JvmStatic
        fun shouldShowChoiceGuide(context: Context?): Boolean {
            return ListenPrefs.putBoolean(
                context,
                "key_listen_practice_choice_guide",
                true
            )
        }

        @JvmStatic
        fun isChoiceGuideShown(context: Context?): Boolean {
            return ListenPrefs.getBoolean(
                context,
                "key_listen_practice_choice_guide",
                false
            )
        }

        /**
         * Stores the count as given. Nothing here applies PlayCountLimits.
         */
        @JvmStatic
        fun setPlayTimes(context: Context?, times: Int): Boolean {
            return ListenPrefs.putInt(context, "key_listen_practice_play_times", times)
        }

        /**
         * Falls back to 1 play when no count has been stored.
         */
        @JvmStatic
        fun getPlayTimes(context: Context?): Int {
            return ListenPrefs.getInt(context, "key_listen_practice_play_times", 1)
        }

        @JvmStatic
        fun setDisplayAudio(context: Context?, display: Boolean): Boolean {
            return ListenPrefs.putBoolean(
                context,
                "key_listen_practice_display_audio",
                display
            )
        }

        /**
         * Defaults to true, so audio is displayed until setDisplayAudio stores false.
         */
        @JvmStatic
        fun isDisplayAudio(context: Context?): Boolean {
            return ListenPrefs.getBoolean(
                context,
                "key_listen_practice_display_audio",
                true
            )
        }

        @JvmStatic
        fun setExtensiveAutoNext(context: Context?, autoPlay: Boolean): Boolean {
            return ListenPrefs.putBoolean(
                context,
                "key_extensive_practice_auto_next",
                autoPlay
            )
        }

        /**
         * Auto-advance in extensive practice is off until setExtensiveAutoNext stores true.
         */
        @JvmStatic
        fun isExtensiveAutoNext(context: Context?): Boolean {
            return ListenPrefs.getBoolean(
                context,
                "key_extensive_practice_auto_next",
                false
            )
        }

        @JvmStatic
        fun setExtensiveAutoHide(context: Context?, hide: Boolean): Boolean {
            return ListenPrefs.putBoolean(
                context,
                "key_extensive_practice_auto_hide",
                hide
            )
        }

        /**
         * Auto-hide is off until setExtensiveAutoHide stores true.
         */
        @JvmStatic
        fun isExtensiveAutoHide(context: Context?): Boolean {
            return ListenPrefs.getBoolean(
                context,
                "key_extensive_practice_auto_hide",
                false
            )
        }
    }
}
