/*
 * Plain data holder for one note: the lesson and source it comes from, a summary with its order
 * number, and an optional vocabulary entry with word, audio and senses.
 */
package com.solvilix.listen.common.api.note;

import com.solvilix.api.vocabularybook.model.Vocabulary;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class Note {

    public String lessonId;   // note reference lesson id
    public String sourceContent;
    public String sourceName;
    public String sourceAudio;
    public String summary;
    public int sequence;

    public String vocabId;
    public VocabSenses vocabWithSenses;

    @Keep
    public static class VocabSenses {
        public Vocabulary.Audio sound;
        public String word;
        public List<Vocabulary.Definition> senses;
    }
}
