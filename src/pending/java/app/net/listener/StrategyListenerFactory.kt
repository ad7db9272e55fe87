/*
 * Supplies an OkHttp EventListener.Factory that gives each call to an API host a new timing
 * listener chosen by label, and other calls EventListener.NONE.
 */
package app.net.listener

import okhttp3.Call
import okhttp3.EventListener

class StrategyListenerFactory {

  companion object

  fun listenerFactory(genericLabel: String?): EventListener.Factory {
    return EventListener.Factory { call ->
      createListenerIfApiHost(
        genericLabel,
        call
      )
    }
  }

  private fun createListenerIfApiHost(
    genericLabel: String?,
    call: Call
  ): EventListener {
    return if (ApiHostFilter.isApiHostCall(call)) {
      createStrategyListener(genericLabel)
    } else {
      EventListener.NONE
    }
  }

  private fun createStrategyListener(label: String?): EventListener {
    // A null or unknown label falls through to the same random choice as strategy_random.
    when (label) {
      "strategy_period" -> return TimingEventListener()
      "strategy_progress_tree" -> return HttpTimingListener()
      "strategy_random" -> return randomListener()
    }
    return randomListener()
  }

  private fun randomListener(): EventListener {
    // An odd millisecond time (e.g. 1001) gives TimingEventListener, and an even one gives
    // HttpTimingListener.
    return if (System.currentTimeMillis() % 2 == 1L) {
      TimingEventListener()
    } else {
      HttpTimingListener()
    }
  }

}
