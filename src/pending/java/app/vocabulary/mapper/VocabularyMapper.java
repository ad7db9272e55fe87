/*
 * Converts a vocabulary API record into the Vocabulary model and returns null for a null record.
 * toVocabulary copies ids, content, a reference synonym and the type. It then merges the English
 * and Chinese definitions into one Interpretation per sense id through appendDefinitions. Last, it
 * attaches pronunciations built by toPronunciation from the audio entries.
 */
package app.vocabulary.mapper;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.solvilix.bay.biz.words.model.Audio;
import com.solvilix.bay.biz.words.model.Interpretation;
import com.solvilix.bay.biz.words.model.Pronunciation;
import com.solvilix.bay.biz.words.model.Vocabulary;
import com.solvilix.biz.common.api.V3VocabularyApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class VocabularyMapper {

    /**
     * Groups definitions by sense id: the map finds an existing Interpretation and the list keeps
     * first-seen order. Each definition adds one Content in the given language, while the latest
     * definition for a sense overwrites its part of speech and dictionary. Example: EN definitions
     * for s1 and s2, then a CN definition for s1, give [s1, s2], and s1 holds an EN content, then
     * a CN content, with the CN part of speech.
     */
    private static void appendDefinitions(
            final List<Interpretation> interpretationList,
            final Map<String, Interpretation> interpretationMap,
            final List<V3VocabularyApi.Def> definitions,
            final Interpretation.Content.Language language
    ) {
        for (V3VocabularyApi.Def def : definitions) {
            Interpretation interpretation = interpretationMap.get(def.senseId);
            if (interpretation == null) {
                interpretation = new Interpretation();
                interpretationMap.put(def.senseId, interpretation);
                interpretationList.add(interpretation);
            }

            interpretation.setId(def.senseId);
            interpretation.setPartOfSpeech(def.pos);
            interpretation.setDictionary(def.dictId);

            List<Interpretation.Content> contentList = interpretation.getContentList();
            // An interpretation with no content list yet gets a new one, which is stored back
            // below.
            if (contentList == null) {
                contentList = new ArrayList<>();
            }

            Interpretation.Content content = new Interpretation.Content();
            content.d(language);
            content.c(def.def);
            contentList.add(content);

            interpretation.setContentList(contentList);
        }
    }

    @Nullable
    private static Pronunciation toPronunciation(V3VocabularyApi.AudioData data, Pronunciation.Type type) {
        // Null data yields null; toVocabulary checks each side before calling, so no null enters
        // its lists.
        if (data == null) {
            return null;
        }

        Pronunciation pronunciation = new Pronunciation();
        pronunciation.setType(type);
        pronunciation.setPhoneticSymbol(data.ipa);

        Audio audio = new Audio();
        audio.setName(data.name);
        audio.setUrlList(data.urls);
        pronunciation.setAudio(audio);
        return pronunciation;
    }

    @Nullable
    public static Vocabulary toVocabulary(V3VocabularyApi.VocData data) {
        if (data == null) {
            return null;
        }
        Vocabulary vocabulary = new Vocabulary();
        vocabulary.setId(data.id);
        vocabulary.setNumberId(Long.valueOf(data.idInt));
        // The synonym is a Vocabulary that carries only the reference id.
        if (!TextUtils.isEmpty(data.refId)) {
            Vocabulary synonymVocabulary = new Vocabulary();
            synonymVocabulary.setId(data.refId);
            vocabulary.setDifformSynonym(synonymVocabulary);
        }
        if (!TextUtils.isEmpty(data.vocabType)) {
            // An unrecognized non-empty type sets the type to null; an empty one leaves it unset.
            Vocabulary.Type type = null;
            switch (data.vocabType) {
                case "PHRASE":
                    type = Vocabulary.Type.PHRASE;
                    break;
                case "WORD":
                    type = Vocabulary.Type.WORD;
                    break;
                case "IDIOM":
                    type = Vocabulary.Type.IDIOM;
                    break;
                case "SLANG":
                    type = Vocabulary.Type.SLANG;
                    break;
            }
            vocabulary.setType(type);
        }
        vocabulary.setContent(data.content);
        if (data.definitions != null) {
            final List<Interpretation> interpretationList = new ArrayList<>();
            final Map<String, Interpretation> interpretationMap = new ArrayMap<>();
            // English is merged first, so the order follows the English definitions, and
            // Chinese-only senses come after.
            List<V3VocabularyApi.Def> enDefs = data.definitions.en;
            if (enDefs != null) {
                appendDefinitions(interpretationList, interpretationMap, enDefs, Interpretation.Content.Language.EN);
            }
            List<V3VocabularyApi.Def> cnDefs = data.definitions.cn;
            if (cnDefs != null) {
                appendDefinitions(interpretationList, interpretationMap, cnDefs, Interpretation.Content.Language.CN);
            }

            // An audio entry without a sense id applies to every interpretation
            for (V3VocabularyApi.Audio audio : data.audios) {
                // Each matching audio replaces the interpretation's pronunciation list, so the
                // last match wins. Example: audios [a with no sense id, b for s2] leave s1 with
                // a's pronunciations and s2 with b's. The list holds UK then US, only for the
                // sides present.
                for (Interpretation interpretation : interpretationList) {
                    if (!TextUtils.isEmpty(audio.senseId)) {
                        if (!audio.senseId.equals(interpretation.getId())) {
                            continue;
                        }
                    }
                    final List<Pronunciation> pronunciationList = new ArrayList<>();
                    if (audio.uk != null) {
                        pronunciationList.add(toPronunciation(audio.uk, Pronunciation.Type.UK));
                    }
                    if (audio.us != null) {
                        pronunciationList.add(toPronunciation(audio.us, Pronunciation.Type.US));
                    }
                    interpretation.setPronunciationList(pronunciationList);
                }
            }
            // The interpretation list is set, and audio entries are read, only when definitions
            // exist.
            vocabulary.setInterpretationList(interpretationList);
        }
        return vocabulary;
    }

}
