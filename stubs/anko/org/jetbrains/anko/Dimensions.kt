/* Stand-in for Anko's dimension helpers (anko-commons is not served): the one this app calls. */
package org.jetbrains.anko

import android.content.Context

/** dp to whole pixels for this context's screen density. */
fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()
