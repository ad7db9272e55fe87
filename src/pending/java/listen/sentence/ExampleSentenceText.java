/*
 * Holds an ExampleSentence with a Context and returns the sentence's content and translation by
 * delegating each call to it.
 */
package listen.sentence;

import android.content.Context;

import androidx.annotation.NonNull;

import com.solvilix.bay.biz.words.model.ExampleSentence;
import com.solvilix.bay.biz.words.model.User;

public class ExampleSentenceText {
    private final ExampleSentence<User> sentence;
    private final Context context;

    /**
     * The sentence is dereferenced on every getter call, so it must be non-null.
     */
    public ExampleSentenceText(@NonNull Context context, @NonNull ExampleSentence sentence) {
        this.sentence = sentence;
        this.context = context;
    }

    public String getContent() {
        return sentence.getContent();
    }

    public String getCnTranslation() {
        return sentence.getCnTranslation();
    }
}
