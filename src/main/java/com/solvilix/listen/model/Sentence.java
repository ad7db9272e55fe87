/*
 * Holds a sentence's id, text, and start and end positions; Article lists these.
 */
package com.solvilix.listen.model;

import com.solvilix.model.Model;

public class Sentence extends Model {
    public long id;
    public String content;
    public long start;
    public long end;
}
