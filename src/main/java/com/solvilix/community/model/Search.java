/*
 * Holds one looked-up word: its content and ids, sense count, retention figures, pronunciations,
 * cn and en definition lists by part of speech, and per-accent audio URL lists, with getAudioUrls
 * choosing between those lists.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

public class Search extends Model {
    public class WordsDefinitions extends Model {
        public List<Definition> cn;
        public List<Definition> en;
    }

    public class Definition extends Model {
        public String pos;
        public String defn;
    }

    public class AudioAddresses extends Model {
        public List<String> us;
        public List<String> uk;
    }
    public long id;
    public int numSense;
    public String content;
    public long senseId;
    public int retention;
    public Pronunciations pronunciations;
    public int targetRetention;
    public long learningId = -1;
    public WordsDefinitions definitions;
    public AudioAddresses audioAddresses;

    public String audioName;

    /**
     * The urls of the accent asked for (us when the type is not UK); null when muted or absent.
     */
    public List<String> getAudioUrls(com.solvilix.biz.common.constant.AudioType audioType) {
        // A null audioType is neither MUTE nor UK, so it gets the us list; a null or empty list is
        // passed back as it is.
        if (audioAddresses == null || audioType == com.solvilix.biz.common.constant.AudioType.MUTE) {
            return null;
        }
        return audioType == com.solvilix.biz.common.constant.AudioType.UK ? audioAddresses.uk : audioAddresses.us;
    }

}
