package com.solvilix.listen.misc.ws.dialog;

import androidx.annotation.Nullable;

/**
 * Word lookup dialog. So far only the types that KtListenApiService reads when it adds a word
 * to the notebook.
 */
public class WordDialog {

    /**
     * What a notebook add sends besides the vocabulary id: the lesson and the sentence entry.
     */
    public interface VocabEntryFactory {

        @Nullable
        String getLessonId();

        @Nullable
        VocabEntry getEntry();
    }

    /**
     * The sentence a word was picked from: its sequence in the lesson and its text.
     */
    public static class VocabEntry {

        private final int sequence;
        private final String summary;

        public VocabEntry(int sequence, String summary) {
            this.sequence = sequence;
            this.summary = summary;
        }

        public int getSequence() {
            return this.sequence;
        }

        public String getSummary() {
            return this.summary;
        }
    }
}
