/*
 * Collects Rx subscriptions into one composite and unsubscribes all of them when the ViewModel is
 * cleared.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import rx.Subscription
import rx.subscriptions.CompositeSubscription

/**
 * @Description: 支持rx取消订阅的ViewModel
 */
open class DisposableViewModel : ViewModel() {
  private val subscriptions: CompositeSubscription = CompositeSubscription()
  override fun onCleared() {
    super.onCleared()
    subscriptions.unsubscribe()
  }

  /**
   * A subscription added after onCleared is unsubscribed at once, because the composite is already
   * unsubscribed.
   */
  fun addSubscription(s: Subscription) {
    subscriptions.add(s)
  }
}
