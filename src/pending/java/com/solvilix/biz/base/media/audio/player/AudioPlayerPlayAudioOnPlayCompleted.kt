/*
 * Presents the mAudioPlayerListener field of a bound AudioPlayer as a mutable property reference,
 * so callers can get or replace that listener generically; reflection queries see AudioPlayer as
 * owner and mAudioPlayerListener as the name.
 */
package com.solvilix.biz.base.media.audio.player

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class AudioPlayerPlayAudioOnPlayCompleted (
        receiver: AudioPlayer
) : MutablePropertyReference0(receiver) {

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(AudioPlayer::class.java)
    }

    override fun get(): AudioPlayerListenerBuilder? {
        return (receiver as AudioPlayer).mAudioPlayerListener
    }

    /**
     * Null is accepted and clears the listener; any other type fails the cast with
     * ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as AudioPlayer).mAudioPlayerListener = value as AudioPlayerListenerBuilder?
    }

    override fun getName(): String {
        return "mAudioPlayerListener"
    }

    override fun getSignature(): String {
        return "getMAudioPlayerListener()Lcom/solvilix/biz/base/media/audio/player/AudioPlayerListenerBuilder;"
    }
}
