/*
 * Data holder for one word: definitions as cn and en lists of pos and defn string pairs,
 * pronunciations as uk and us strings, and audio addresses as uk and us string lists.
 */
package com.solvilix.biz.elevator.sdk;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class VocabularyInfo {

    /**
     * A long here, unlike the String ids used by the other types in this package.
     */
    public long id;
    public String content;
    public String audioName;
    public AudioAddresses audioAddresses;
    public WordDefinition definitions;
    public Pronunciations pronunciations;
    public int senseId;

    @Keep
    public static class WordDefinition {
        public List<Definition> cn;
        public List<Definition> en;
    }

    @Keep
    public static class Definition {
        public String pos;
        public String defn;
    }

    @Keep
    public static class Pronunciations {
        public String uk;
        public String us;
    }

    @Keep
    public static class AudioAddresses {
        public List<String> uk;
        public List<String> us;
    }
}
