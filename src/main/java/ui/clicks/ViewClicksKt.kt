/*
 * Click helpers that pass only the first click in each time window to the listener, through
 * RxView.clicks and throttleFirst. subscribeClick uses the 500 ms default. The caller owns the
 * returned Subscription.
 */
package ui.clicks

import android.view.View
import com.jakewharton.rxbinding.view.RxView
import rx.Subscription
import java.util.concurrent.TimeUnit

@JvmOverloads
fun View.subscribeDebouncedClick(
    time: Long = 500,
    unit: TimeUnit = TimeUnit.MILLISECONDS,
    listener: View.OnClickListener
): Subscription {
    // With a 500 ms window, taps at 0, 200 and 600 ms reach the listener at 0 and 600.
    return RxView.clicks(this)
        .throttleFirst(time, unit)
        .subscribe { listener.onClick(this) }
}

@JvmOverloads
fun View.subscribeClick(
    listener: View.OnClickListener
): Subscription {
    return subscribeDebouncedClick(listener = listener)
}
