/*
 * Groups Rx subscriptions under int keys so a whole group can be unsubscribed at once. remove
 * unsubscribes and forgets one key, and clear does this for every key. Each method synchronizes on
 * the instance, so calls from different threads do not interleave.
 */
package com.solvilix.listen.learning.extensive.core;

import android.util.SparseArray;

import rx.Subscription;
import rx.internal.util.SubscriptionList;

public class SubscriptionRegistry {

  private SparseArray<SubscriptionList> subscriptions = new SparseArray<>(3);

  public synchronized void add(int key, Subscription subscription) {
    // The first add for a key creates its list; later adds for the same key go into that list.
    SubscriptionList cache = subscriptions.get(key);
    if (cache == null) {
      cache = new SubscriptionList();
      subscriptions.put(key, cache);
    }
    cache.add(subscription);
  }

  public synchronized void remove(int key) {
    SubscriptionList cache = subscriptions.get(key);
    if (cache == null) {
      return;
    }
    cache.unsubscribe();
    subscriptions.remove(key);
  }

  public synchronized void clear() {
    for (int i = 0; i < subscriptions.size(); i++) {
      SubscriptionList cache = subscriptions.get(subscriptions.keyAt(i));
      if (cache != null) {
        cache.unsubscribe();
      }
    }
    subscriptions.clear();
  }

}
