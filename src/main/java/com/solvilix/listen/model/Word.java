/*
 * Holds a word entry: definition, pronunciations, US and UK audio, content and ids, plus nested
 * English definition types.
 */
package com.solvilix.listen.model;

import com.solvilix.model.Model;

import java.util.ArrayList;

public class Word extends Model {
    public String definition;
    public int id;
    public long learningId;
    public String audio;
    public int conentId;
    public String content;
    public String pronunciation;
    /**
     * These nested classes are package-private, so only code in this package can name their types.
     */
    class EnDefinition extends Model {
        public String pos;
        public String defn;
    }
    public EnDefinition enDefinition;
    class EnDefinitions extends Model {
        public ArrayList<String> n;
    }
    public EnDefinitions enDefinitions;
    public String usAudio;
    public int contentId;
    public String ukAudio;
    public int objectId;
    public String contentType;
    public String pron;
}
