/*
 * Event object carrying an optional check-in setting that defaults to null.
 */
package app.listen.checkin

import com.solvilix.listen.common.api.ExtensiveApi

data class ShowAutoCheckInEvent constructor(
    val checkInSetting: ExtensiveApi.CheckInSetting? = null
)
