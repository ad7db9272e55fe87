package com.solvilix.biz.elevator.task.listen.view.item;

import com.solvilix.biz.elevator.task.note.model.NoteItem;

import java.util.List;

/**
 * The notes of a question: topicId the note topic, notes the notes (null until loaded).
 */
public class ListenNoteItem extends ListenItem {
    public int topicId;
    public List<NoteItem> notes;
}
