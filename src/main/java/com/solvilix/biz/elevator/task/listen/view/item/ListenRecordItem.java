package com.solvilix.biz.elevator.task.listen.view.item;

/**
 * The submit row under questions answered together.
 */
public class ListenRecordItem extends ListenItem {
}
