package com.solvilix.biz.elevator.task.listen.view.item;

/**
 * One row of the listening stage's list; each kind has its own binder.
 */
public abstract class ListenItem {
}
