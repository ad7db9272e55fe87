/*
 * Wraps the device vibrator for short one-shot buzzes. It picks the service lookup by API level
 * once at construction, and picks the vibrate call by API level on every use.
 */
package app.util2

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

class VibratorHelper(context: Context) {

    /**
     * On API 31 and later the default vibrator comes from VibratorManager; older levels use the
     * deprecated VIBRATOR_SERVICE lookup.
     */
    @Suppress("DEPRECATION")
    private val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
    } else {
        context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    /**
     * The permission lint is suppressed, so the manifest must declare VIBRATE for this call to
     * work.
     */
    @SuppressLint("MissingPermission")
    fun vibrate(durationMillis: Long = 50) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From API 29 the second argument is DEFAULT_AMPLITUDE, used here as the amplitude
                // value.
                vibrator.vibrate(
                    VibrationEffect.createOneShot(durationMillis, VibrationEffect.DEFAULT_AMPLITUDE)
                )
            } else {
                vibrator.vibrate(
                    VibrationEffect.createOneShot(
                        durationMillis,
                        VibrationEffect.DEFAULT_AMPLITUDE
                    )
                )
            }
        } else {
            // VibrationEffect does not exist before API 26, so only the duration can be passed.
            @Suppress("DEPRECATION")
            vibrator.vibrate(durationMillis)
        }
    }
}
