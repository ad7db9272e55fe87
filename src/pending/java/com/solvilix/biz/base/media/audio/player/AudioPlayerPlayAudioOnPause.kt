/*
 * Wraps one AudioPlayer's mAudioPlayerListener as a mutable property reference: get and set cast
 * the bound receiver to AudioPlayer and access the field directly, while the other overrides
 * describe that property for reflection.
 */
package com.solvilix.biz.base.media.audio.player

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class AudioPlayerPlayAudioOnPause (
        receiver: AudioPlayer
) : MutablePropertyReference0(receiver) {

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(AudioPlayer::class.java)
    }

    override fun get(): AudioPlayerListenerBuilder? {
        return (receiver as AudioPlayer).mAudioPlayerListener
    }

    /**
     * A non-null value that is not an AudioPlayerListenerBuilder throws ClassCastException,
     * leaving the field unchanged.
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
