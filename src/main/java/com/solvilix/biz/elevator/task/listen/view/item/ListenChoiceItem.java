package com.solvilix.biz.elevator.task.listen.view.item;

import java.util.List;

/**
 * A row with audio that the listening player can play: audioUrls the audio urls, audioName the audio name.
 */
public class ListenChoiceItem extends ListenItem {
    public List<String> audioUrls;
    public String audioName;

    /**
     * Payload: the played position and the length, in ms.
     */
    public static class ProgressChange {
        public int progress;
        public int duration;
    }

    /**
     * Payload: playing is true while the row's audio plays.
     */
    public static class PlayingChange {
        public boolean playing;
    }
}
