/*
 * Wraps a non-null ExampleSentence of any type argument and passes getContent and getCnTranslation
 * straight through to it.
 */
package app.words;

import androidx.annotation.NonNull;

import com.solvilix.bay.biz.words.model.ExampleSentence;

public class ExampleSentenceHolder {

    private final ExampleSentence<?> sentence;

    public ExampleSentenceHolder(@NonNull ExampleSentence<?> sentence) {
        this.sentence = sentence;
    }

    public String getContent() {
        return sentence.getContent();
    }

    public String getCnTranslation() {
        return sentence.getCnTranslation();
    }
}
