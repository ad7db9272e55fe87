/*
 * Hears SoundPlayer finish a sound, or fail to start it.
 */
package com.solvilix.tools.media;

public interface SoundCompletionListener {
    void onCompletion(SoundResource sound);
}
