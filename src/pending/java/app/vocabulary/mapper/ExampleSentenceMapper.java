/*
 * Converts one example-sentence API record into the ExampleSentence model and returns null for a
 * null record. The source type chooses the sentence type and its source object. The linked
 * vocabulary and interpretation get ids only. Audio, when present, becomes a UK and a US
 * pronunciation built by toPronunciation.
 */
package app.vocabulary.mapper;

import androidx.annotation.Nullable;

import com.solvilix.bay.biz.words.model.Audio;
import com.solvilix.bay.biz.words.model.ExampleSentence;
import com.solvilix.bay.biz.words.model.Interpretation;
import com.solvilix.bay.biz.words.model.Movie;
import com.solvilix.bay.biz.words.model.Pronunciation;
import com.solvilix.bay.biz.words.model.User;
import com.solvilix.bay.biz.words.model.Vocabulary;
import com.solvilix.biz.common.api.V3ExampleSentenceApi;

import java.util.ArrayList;
import java.util.List;

public final class ExampleSentenceMapper {

    @Nullable
    public static ExampleSentence toExampleSentence(V3ExampleSentenceApi.ExampleData data) {
        if (data == null) {
            return null;
        }
        ExampleSentence sentence = new ExampleSentence();
        sentence.setId(data.id);
        sentence.setNumberId(Long.valueOf(data.idInt));
        sentence.setContent(data.contentEn);
        sentence.setCnTranslation(data.contentCn);

        // CRAWLER maps to SCENE with no source set; EXT maps to MOVIE with a Movie named from
        // data.source; any other value, null included, maps to NORMAL with a fixed user whose
        // number id is 1.
        if ("CRAWLER".equals(data.sourceType)) {
            sentence.setType(ExampleSentence.Type.SCENE);
        } else if ("EXT".equals(data.sourceType)) {
            sentence.setType(ExampleSentence.Type.MOVIE);
            Movie movie = new Movie();
            movie.setName(data.source.name);
            sentence.setSource(movie);
        } else {
            sentence.setType(ExampleSentence.Type.NORMAL);
            User user = new User();
            user.setNumberId(1L);
            user.setUsername("Solvilix");
            user.setNickname("Solvilix");
            sentence.setSource(user);
        }

        // Only the ids are set on these linked objects; their other fields stay empty.
        Vocabulary vocabulary = new Vocabulary();
        vocabulary.setId(data.vocabularyId);
        sentence.setVocabulary(vocabulary);

        Interpretation interpretation = new Interpretation();
        interpretation.setId(data.senseId);
        sentence.setInterpretation(interpretation);

        if (data.audio != null) {
            // The list always has two entries, UK first and then US, even when one side's data is
            // null.
            List<Pronunciation> pronunciationList = new ArrayList<>();
            pronunciationList.add(toPronunciation(data.audio.uk, Pronunciation.Type.UK));
            pronunciationList.add(toPronunciation(data.audio.us, Pronunciation.Type.US));
            sentence.setPronunciationList(pronunciationList);
        }
        return sentence;
    }

    private static Pronunciation toPronunciation(
            V3ExampleSentenceApi.AudioData audioData,
            Pronunciation.Type type
    ) {
        Pronunciation pronunciation = new Pronunciation();
        pronunciation.setType(type);

        Audio audio = new Audio();
        // Null audio data still yields a Pronunciation with an empty Audio, which keeps the list
        // at two entries.
        if (audioData != null) {
            audio.setName(audioData.name);
            audio.setUrlList(audioData.url);
        }
        pronunciation.setAudio(audio);
        return pronunciation;
    }

}
