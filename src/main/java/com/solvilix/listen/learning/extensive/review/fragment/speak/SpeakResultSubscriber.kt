/*
 * Subscriber that discards every JSON item, completion and error, so failures raise nothing.
 */
package com.solvilix.listen.learning.extensive.review.fragment.speak

import com.google.gson.JsonElement
import rx.Subscriber

class SpeakResultSubscriber : Subscriber<JsonElement>() {
    override fun onNext(jsonElement: JsonElement?) {

    }

    override fun onCompleted() {
    }

    override fun onError(e: Throwable) {
    }
}
