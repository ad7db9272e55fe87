/*
 * A note linked to a sentence: the note and sentence ids with their text.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

public class NoteDetail extends Model {

    public long noteId;//笔记Id
    public long sentenceId;//句子id
    public String sentenceContent;//句子内容
    public String noteContent;//笔记内容
}
