/*
 * Holds one AudioPlayer created with the class, so every caller of getInstance shares a single
 * player, its queue and its listeners.
 */
package com.solvilix.biz.exam.assistant.common.media.audio;

/**
 * The exam screens' one audio player.
 */
public class AudioPlayerManager {

    private static final AudioPlayerManager INSTANCE = new AudioPlayerManager();

    private final AudioPlayer player = new AudioPlayer();

    public static AudioPlayerManager getInstance() {
        return INSTANCE;
    }

    public AudioPlayer getPlayer() {
        return player;
    }
}
