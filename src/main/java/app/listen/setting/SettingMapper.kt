/*
 * Builds a practice Setting by combining mode and spell rate from UserSetting with auto-next,
 * auto-hide and play times from PracticePrefs.
 */
package app.listen.setting

import android.content.Context
import com.solvilix.listen.common.model.UserSetting
import com.solvilix.listen.learning.extensive.practice.Mode
import com.solvilix.listen.learning.extensive.practice.PlayTimes
import com.solvilix.listen.learning.extensive.practice.Rate
import com.solvilix.listen.learning.extensive.practice.Setting
import com.solvilix.listen.learning.extensive.practice.SpeedRate
import listen.practice2.PracticePrefs

fun fromUserSetting(context: Context, userSetting: UserSetting): Setting {
    val autoNext = PracticePrefs.isExtensiveAutoNext(context)
    val playTimesCount = PracticePrefs.getPlayTimes(context)
    val autoHide = PracticePrefs.isExtensiveAutoHide(context)

    // The stored code is matched against each enum's code, and an unknown code falls back to
    // SCRATCH.
    val mode = when (userSetting.mode) {
        Mode.SCRATCH.mode -> Mode.SCRATCH
        Mode.CHOICE.mode -> Mode.CHOICE
        Mode.SPELL.mode -> Mode.SPELL
        else -> Mode.SCRATCH
    }

    // Unknown rates fall back to RATE30.
    val spellRate = when (userSetting.spellRate) {
        Rate.RATE30.rate -> Rate.RATE30
        Rate.RATE60.rate -> Rate.RATE60
        Rate.RATE90.rate -> Rate.RATE90
        else -> Rate.RATE30
    }

    // Counts without an entry, such as 4, become ONE, and Int.MAX_VALUE maps to INFINITE.
    val playTimes = when (playTimesCount) {
        1 -> PlayTimes.ONE
        2 -> PlayTimes.TWO
        3 -> PlayTimes.THREE
        5 -> PlayTimes.FIVE
        7 -> PlayTimes.SEVEN
        Int.MAX_VALUE -> PlayTimes.INFINITE
        else -> PlayTimes.ONE
    }

    // Speed is always SPEED100, whatever the inputs.
    return Setting(mode, spellRate, SpeedRate.SPEED100, autoNext, playTimes, autoHide)
}
