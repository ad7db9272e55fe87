/*
 * Acts as a mutable property reference over one AudioPlayer's mAudioPlayerListener; reads and
 * writes go straight to that field after casting the receiver, and getName and getSignature report
 * the property's name and getter descriptor.
 */
package com.solvilix.biz.base.media.audio.player

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class AudioPlayerPlayAudioOnSeek (
        receiver: AudioPlayer
) : MutablePropertyReference0(receiver) {

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(AudioPlayer::class.java)
    }

    /**
     * Returns null while the player's field holds no builder.
     */
    override fun get(): AudioPlayerListenerBuilder? {
        return (receiver as AudioPlayer).mAudioPlayerListener
    }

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
