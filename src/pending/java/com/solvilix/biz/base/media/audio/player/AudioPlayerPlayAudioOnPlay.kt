/*
 * Binds to one AudioPlayer and reads or writes its mAudioPlayerListener through a mutable property
 * reference; the receiver is cast to AudioPlayer on each access, and owner, name and signature
 * report that property to reflection.
 */
package com.solvilix.biz.base.media.audio.player

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class AudioPlayerPlayAudioOnPlay (
        receiver: AudioPlayer
) : MutablePropertyReference0(receiver) {

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(AudioPlayer::class.java)
    }

    override fun get(): AudioPlayerListenerBuilder? {
        return (receiver as AudioPlayer).mAudioPlayerListener
    }

    override fun set(value: Any?) {
        (receiver as AudioPlayer).mAudioPlayerListener = value as AudioPlayerListenerBuilder?
    }

    override fun getName(): String {
        return "mAudioPlayerListener"
    }

    /**
     * The signature uses JVM descriptor form: the getter name, an empty parameter list and the
     * builder class as return type.
     */
    override fun getSignature(): String {
        return "getMAudioPlayerListener()Lcom/solvilix/biz/base/media/audio/player/AudioPlayerListenerBuilder;"
    }
}
