package com.solvilix.biz.elevator.task.listen.view.item;

/**
 * The listening material: its audio (audioUrls, audioName), the script content, and speed the speed shown (1 slow, 2 regular, 3 fast).
 */
public class ListenScriptItem extends ListenChoiceItem {
    public int speed = 2;
    public String content;

    /**
     * Payload: speed the speed chosen (1 slow, 2 regular, 3 fast).
     */
    public static class ListenStateChange {
        public int speed;
    }
}
