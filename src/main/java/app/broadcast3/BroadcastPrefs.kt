/*
 * Stores one broadcast on/off flag per account in boolean preferences, keyed by the current user
 * id, with false as the default when reading.
 */
package app.broadcast3

import android.content.Context
import com.solvilix.biz.common.AccountHelper
import com.solvilix.biz.base.ktx.getBooleanPref
import com.solvilix.biz.base.ktx.putBooleanPref

object BroadcastPrefs {
    private fun broadcastKey(context: Context): String {
        // User id 42 gives the key BIZ_BROADCAST_42.
        return "BIZ_BROADCAST_${AccountHelper.getUserId(context)}"
    }

    fun isBroadcastEnabled(context: Context): Boolean {
        return getBooleanPref(context, broadcastKey(context), false)
    }

    fun setBroadcastEnabled(context: Context, enabled: Boolean) {
        putBooleanPref(context, broadcastKey(context), enabled)
    }
}
