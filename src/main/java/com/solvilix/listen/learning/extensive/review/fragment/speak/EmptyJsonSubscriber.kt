/*
 * Subscribes to a JSON stream and ignores every item, the completion and any error.
 */
package com.solvilix.listen.learning.extensive.review.fragment.speak

import com.google.gson.JsonElement
import rx.Subscriber

internal class EmptyJsonSubscriber : Subscriber<JsonElement>() {
    override fun onCompleted() {
    }

    override fun onError(e: Throwable) {

    }

    override fun onNext(t: JsonElement?) {

    }
}
