package ui.clicks

import android.view.View
import reactive.RxView
import rx.j_2
import java.util.concurrent.TimeUnit

@JvmOverloads
fun View.subscribeDebouncedClick(
    time: Long = 500,
    unit: TimeUnit = TimeUnit.MILLISECONDS,
    listener: View.OnClickListener
): j_2 {
    // The listener always gets this view, never the emitted value.
    return RxView.a(this)
        .f0(time, unit)
        .V { listener.onClick(this) }
}

/**
 * Uses the defaults: a 500 millisecond window.
 */
@JvmOverloads
fun View.subscribeClick(
    listener: View.OnClickListener
): j_2 {
    return subscribeDebouncedClick(listener = listener)
}
