/*
 * Wraps a Vocabulary, together with a context and an exist flag, to answer display questions in
 * the user's chosen accent. Audio name, audio URLs and phonetics all scan only the first
 * interpretation's pronunciations, keep the last UK and the last US entry, and pick one by
 * BdcSettingUtils.getUserAudioType. When the chosen accent has no match, these return an empty
 * string, an empty list or null, respectively. They call get(0), so the interpretation list must
 * not be empty. The other getters read straight from the vocabulary.
 */
package com.solvilix.listen.misc.ws.model;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.solvilix.bay.biz.words.model.Interpretation;
import com.solvilix.bay.biz.words.model.Pronunciation;
import com.solvilix.bay.biz.words.model.Vocabulary;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.common.utils.BdcSettingUtils;

import java.util.ArrayList;
import java.util.List;

@Keep
public class VocabWrapper {
    /**
     * Set only by the constructor or setExist; nothing here derives it from the vocabulary.
     */
    private boolean mExist;
    private Context mContext;
    public Vocabulary mVocabulary;

    public VocabWrapper(Context context, Vocabulary vocabulary, boolean exist) {
        mContext = context;
        mVocabulary = vocabulary;
        mExist = exist;
    }

    /**
     * Example: with the setting US and pronunciations [UK, US], the US audio name is returned;
     * with the setting UK and only a US entry, the result is "".
     */
    public String getAudioName() {
        String audioName = "";

        AudioType userAudioType = BdcSettingUtils.getUserAudioType(mContext);
        Pronunciation ukPron = null;
        Pronunciation usPron = null;
        // A later entry of the same type overwrites an earlier one, so the last UK and the last US
        // entries win.
        for (Pronunciation pron : mVocabulary.getInterpretationList().get(0).getPronunciationList()) {
            if (pron.getType() == Pronunciation.Type.UK) {
                ukPron = pron;
            } else if (pron.getType() == Pronunciation.Type.US) {
                usPron = pron;
            }
        }
        if (userAudioType == AudioType.UK && ukPron != null) {
            audioName = ukPron.getAudio().getName();
        } else if (userAudioType == AudioType.US && usPron != null) {
            audioName = usPron.getAudio().getName();
        }
        return audioName;
    }

    public List<String> getAudioUrls() {
        AudioType userAudioType = BdcSettingUtils.getUserAudioType(mContext);
        Pronunciation ukPron = null;
        Pronunciation usPron = null;
        for (Pronunciation pron : mVocabulary.getInterpretationList().get(0).getPronunciationList()) {
            if (pron.getType() == Pronunciation.Type.UK) {
                ukPron = pron;
            } else if (pron.getType() == Pronunciation.Type.US) {
                usPron = pron;
            }
        }
        if (userAudioType == AudioType.UK && ukPron != null) {
            // The URLs are copied into a new ArrayList, so callers can change the result without
            // touching the audio's own list.
            return new ArrayList<>(ukPron.getAudio().getUrlList());
        } else if (userAudioType == AudioType.US && usPron != null) {
            return new ArrayList<>(usPron.getAudio().getUrlList());
        }
        return new ArrayList<>();
    }

    public String getContent() {
        return mVocabulary.getContent();
    }

    public List<Interpretation> getDefinitions() {
        return mVocabulary.getInterpretationList();
    }

    public String getIdStr() {
        return mVocabulary.getId();
    }

    /**
     * Counts interpretations, which getDefinitions returns as-is.
     */
    public int getNumSense() {
        return mVocabulary.getInterpretationList().size();
    }

    public Spanned getPronunciations() {
        AudioType userAudioType = BdcSettingUtils.getUserAudioType(mContext);
        Pronunciation ukPron = null;
        Pronunciation usPron = null;
        for (Pronunciation pron : mVocabulary.getInterpretationList().get(0).getPronunciationList()) {
            if (pron.getType() == Pronunciation.Type.UK) {
                ukPron = pron;
            } else if (pron.getType() == Pronunciation.Type.US) {
                usPron = pron;
            }
        }
        // An empty phonetic symbol counts as no match; the string is parsed as HTML, so markup
        // inside the symbol is rendered.
        if (userAudioType == AudioType.UK && ukPron != null && !TextUtils.isEmpty(ukPron.getPhoneticSymbol())) {
            return Html.fromHtml("英/" + ukPron.getPhoneticSymbol() + "/");
        } else if (userAudioType == AudioType.US && usPron != null && !TextUtils.isEmpty(usPron.getPhoneticSymbol())) {
            return Html.fromHtml("美/" + usPron.getPhoneticSymbol() + "/");
        }

        // Returns null, not an empty Spanned, so callers must check before showing it.
        return null;
    }

    public boolean hasCollinsDefn() {
        // Returns true as soon as any interpretation's dictionary equals the fixed code; false on
        // an empty list.
        for (Interpretation interpretation : mVocabulary.getInterpretationList()) {
            if ("ncyli".equals(interpretation.getDictionary())) {
                return true;
            }
        }
        return false;
    }

    public boolean hasOxfordDefn() {
        for (Interpretation interpretation : mVocabulary.getInterpretationList()) {
            if ("kckpa".equals(interpretation.getDictionary())) {
                return true;
            }
        }
        return false;
    }

    public boolean isExist() {
        return mExist;
    }

    public void setExist(boolean exist) {
        mExist = exist;
    }
}
