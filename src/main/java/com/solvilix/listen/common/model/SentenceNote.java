/*
 * Holds one note left on a sentence: its id, sentence id, author, text and an isMine flag that
 * starts false.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.model.Author;

public class SentenceNote extends Model {
    public Author author;
    public String content;
    public long id;
    public boolean isMine = false;
    public long sentenceId;
}
