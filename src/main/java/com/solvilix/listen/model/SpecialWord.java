/*
 * Holds a word's id and definition with data entries, each giving an offset, content and id.
 */
package com.solvilix.listen.model;

import com.solvilix.model.Model;

import java.util.ArrayList;

public class SpecialWord extends Model {
    public long id;
    public String def;
    /**
     * Static, so entries can be created without a SpecialWord.
     */
    public static class Data extends Model {
        public int offset;
        public String content;
        public long id;
    }

    public ArrayList<Data> data;
}
