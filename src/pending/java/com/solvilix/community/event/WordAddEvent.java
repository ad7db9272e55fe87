/*
 * Event wrapping one WordAdded, stored by reference and returned by getWord; null is accepted.
 */
package com.solvilix.community.event;

import com.solvilix.community.model.WordAdded;
import com.solvilix.model.Event;

public class WordAddEvent extends Event {
    private WordAdded mWord;

    public WordAddEvent(WordAdded word) {
        mWord = word;
    }

    public WordAdded getWord() {
        return mWord;
    }
}
