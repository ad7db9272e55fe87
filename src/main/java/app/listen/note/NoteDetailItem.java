/*
 * Wraps a NoteDetail together with its position index as a BaseItem; the constructor sets both
 * values once and they are only read afterwards.
 */
package app.listen.note;

import common.BaseItem;

import com.solvilix.listen.common.model.NoteDetail;

public class NoteDetailItem extends BaseItem {

    private NoteDetail noteDetail;

    private int index;

    public NoteDetailItem(int index, NoteDetail noteDetail) {
        this.index = index;
        this.noteDetail = noteDetail;
    }

    public NoteDetail getNoteDetail() {
        return noteDetail;
    }

    public int getIndex() {
        return index;
    }
}
