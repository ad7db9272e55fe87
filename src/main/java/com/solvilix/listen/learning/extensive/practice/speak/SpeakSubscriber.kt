/*
 * Subscribes to a stream of JSON elements without acting on any value, completion or error.
 */
package com.solvilix.listen.learning.extensive.practice.speak

import com.google.gson.JsonElement
import rx.Subscriber

class SpeakSubscriber : Subscriber<JsonElement?>() {
    override fun onNext(t: JsonElement?) {}
    override fun onCompleted() {}
    override fun onError(e: Throwable) {}
}
