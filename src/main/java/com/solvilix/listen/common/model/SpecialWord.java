/*
 * Holds a word entry with its definition and a list of Data parts, each giving content, an id and
 * an offset.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

import java.util.ArrayList;

public class SpecialWord extends Model {
    public ArrayList<Data> data;
    public String def;
    public long id;

    public static class Data extends Model {
        public String content;
        public long id;
        public int offset;
    }
}
