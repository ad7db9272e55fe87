/*
 * Holds a note on a sentence with its id, text and author; isMine defaults to false.
 */
package com.solvilix.listen.model;

import com.solvilix.community.model.Author;
import com.solvilix.model.Model;

public class SentenceNote extends Model {
    public long id;
    public long sentenceId;
    public String content;
    public Author author;
    public boolean isMine = false;
}
