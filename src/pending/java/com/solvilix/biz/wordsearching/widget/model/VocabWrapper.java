/*
 * Wraps a Vocabulary and an optional LearnRecord, exposing ids, content, definitions and learning
 * progress. The three pronunciation getters share one scan over the first interpretation's
 * pronunciations that keeps the last UK and the last US entry. The accent setting, read through
 * AudioTypeUtils from the stored Context, then selects one of them. A missing entry, or an accent
 * other than UK or US, yields an empty result rather than null.
 */
package com.solvilix.biz.wordsearching.widget.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.common.utils.AudioTypeUtils;
import com.solvilix.bizmodel.Interpretation;
import com.solvilix.bizmodel.LearnRecord;
import com.solvilix.bizmodel.Pronunciation;
import com.solvilix.bizmodel.Vocabulary;

import java.util.ArrayList;
import java.util.List;

public class VocabWrapper extends Model {

    public LearnRecord mLearnRecord;
    public Vocabulary mVocabulary;
    /**
     * Used on each pronunciation call to read the accent setting, so whatever setting is in force
     * at call time applies.
     */
    private Context mContext;

    public VocabWrapper(@NonNull Context context, @NonNull Vocabulary vocabulary, @Nullable LearnRecord lr) {
        mContext = context;
        mVocabulary = vocabulary;
        mLearnRecord = lr;
    }

    public long getId() {
        return mVocabulary.getNumberId();
    }

    public String getIdStr() {
        return mVocabulary.getId();
    }

    public String getContent() {
        return mVocabulary.getContent();
    }

    //获取词义总数
    public int getNumSense() {
        // Counts every interpretation, whatever its dictionary.
        return mVocabulary.getInterpretationList().size();
    }

    public List<Interpretation> getDefinitions() {
        return mVocabulary.getInterpretationList();
    }

    public String getAudioName() {
        Pronunciation pronUs = null, pronUk = null;
        // Only the first interpretation is read, and an empty interpretation list makes get(0)
        // throw; when several entries share an accent, the later one wins.
        for (Pronunciation pron : mVocabulary.getInterpretationList().get(0).getPronunciationList()) {
            if (pron.getType() == Pronunciation.Type.UK) {
                pronUk = pron;
            } else if (pron.getType() == Pronunciation.Type.US) {
                pronUs = pron;
            }
        }
        AudioType type = AudioTypeUtils.getAudioType(mContext);
        if (type == AudioType.UK) {
            // Example: with the setting on UK and only a US entry present, the result is an empty
            // name.
            return pronUk==null?"":pronUk.getAudio().getName();
        } else if (type == AudioType.US) {
            return pronUs==null?"":pronUs.getAudio().getName();
        } else {
            return "";//skip audio
        }
    }

    public boolean isHasCollinsDefn() {
        for (Interpretation inter : mVocabulary.getInterpretationList()) {
            // Returns true at the first interpretation with this dictionary code; an empty list
            // gives false.
            if ("ncyli".equals(inter.getDictionary())) {
                return true;
            }
        }
        return false;
    }

    public boolean isHasOxfordDefn() {
        for (Interpretation inter : mVocabulary.getInterpretationList()) {
            // Same scan as the check above, against another dictionary code.
            if ("kckpa".equals(inter.getDictionary())) {
                return true;
            }
        }
        return false;
    }

    public long getLearningId() {
        // -1 marks a word that has no learning record.
        return mLearnRecord == null ? -1 : mLearnRecord.getLearningId();
    }

    public int getRetention() {
        // Without a learning record, retention reads as 0.
        return mLearnRecord == null ? 0 : mLearnRecord.getRetention();
    }

    public String getPronunciations() {
        Pronunciation pronUs = null, pronUk = null;
        for (Pronunciation pron : mVocabulary.getInterpretationList().get(0).getPronunciationList()) {
            if (pron.getType() == Pronunciation.Type.UK) {
                pronUk = pron;
            } else if (pron.getType() == Pronunciation.Type.US) {
                pronUs = pron;
            }
        }
        AudioType type = AudioTypeUtils.getAudioType(mContext);
        if (type == AudioType.UK) {
            // Same selection as getAudioName, but returns the phonetic symbol instead of the audio
            // name.
            return pronUk == null ? "" : pronUk.getPhoneticSymbol();
        } else if (type == AudioType.US) {
            return pronUs == null ? "" : pronUs.getPhoneticSymbol();
        } else {
            return "";
        }
    }

    public List<String> getAudioUrls() {
        Pronunciation pronUs = null, pronUk = null;
        for (Pronunciation pron : mVocabulary.getInterpretationList().get(0).getPronunciationList()) {
            if (pron.getType() == Pronunciation.Type.UK) {
                pronUk = pron;
            } else if (pron.getType() == Pronunciation.Type.US) {
                pronUs = pron;
            }
        }
        AudioType type = AudioTypeUtils.getAudioType(mContext);
        if (type == AudioType.UK) {
            // Each call returns a new ArrayList copied from the audio's URL list, so callers can
            // change it without touching the Pronunciation.
            return pronUk == null ? new ArrayList<String>() : new ArrayList<String>(pronUk.getAudio().getUrlList());
        } else if (type == AudioType.US) {
            return pronUs == null ? new ArrayList<String>() : new ArrayList<String>(pronUs.getAudio().getUrlList());
        } else {
            return new ArrayList<String>();
        }
    }
}
