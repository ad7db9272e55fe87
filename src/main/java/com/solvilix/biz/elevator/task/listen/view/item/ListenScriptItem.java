package com.solvilix.biz.elevator.task.listen.view.item;

/**
 * The listening material: its audio (e, f), the script g, and b the speed shown (1 slow, 2 regular, 3 fast).
 */
public class ListenScriptItem extends ListenChoiceItem {
    public int b = 2;
    public String g;

    /**
     * Payload: a the speed chosen (1 slow, 2 regular, 3 fast).
     */
    public static class ListenStateChange {
        public int a;
    }
}
