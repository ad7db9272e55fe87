/*
 * Gives reflective, read-write access to a bound AudioPlayer's mAudioPlayerListener: get returns
 * the current builder or null, set stores a new one, and both cast the receiver on every call.
 */
package com.solvilix.biz.base.media.audio.player

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class AudioPlayerPlayAudioOnPlayError (
        receiver: AudioPlayer
) : MutablePropertyReference0(receiver) {

    /**
     * The owner is resolved through Reflection on each call, yielding the KClass for AudioPlayer's
     * Java class.
     */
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

    override fun getSignature(): String {
        return "getMAudioPlayerListener()Lcom/solvilix/biz/base/media/audio/player/AudioPlayerListenerBuilder;"
    }
}
