package com.solvilix.biz.elevator.task.listen.view.item;

import java.util.List;

/**
 * A row with audio that the listening player can play: e the audio urls, f the audio name.
 */
public class ListenChoiceItem extends ListenItem {
    public List<String> e;
    public String f;

    /**
     * Payload: the played position a and the length b, in ms.
     */
    public static class ProgressChange {
        public int a;
        public int b;
    }

    /**
     * Payload: a is true while the row's audio plays.
     */
    public static class PlayingChange {
        public boolean a;
    }
}
