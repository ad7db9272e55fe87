package com.solvilix.biz.elevator.task.listen.view.item;

import com.solvilix.biz.elevator.task.note.model.NoteItem;

import java.util.List;

/**
 * The notes of a question: a the note topic, c the notes (null until loaded).
 */
public class ListenNoteItem extends ListenItem {
    public int a;
    public List<NoteItem> c;
}
