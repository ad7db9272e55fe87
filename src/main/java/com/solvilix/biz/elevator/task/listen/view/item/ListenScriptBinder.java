package com.solvilix.biz.elevator.task.listen.view.item;

/**
 * The row that opens the full listening script (shown once a question is checked).
 */
public class ListenScriptBinder extends ListenItem {
}
