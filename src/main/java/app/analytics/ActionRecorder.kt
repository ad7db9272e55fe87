package app.analytics

import com.solvilix.listen.analytics.EventTracker

/**
 * Reports the learner's actions on a lesson's sentences (word look-ups, likes) as analytics events.
 */
class ActionRecorder private constructor() {

    /**
     * The source tells which page looked the word up (3: the lesson's speaking tab).
     */
    fun recordWordLookup(source: Int, word: String) {
        EventTracker.getInstance().newEvent("Listen_WordLookup")
            .put("source", source)
            .put("word", word)
            .send()
    }

    fun recordLike() {
        EventTracker.getInstance().newEvent("Listen_SentenceLike").send()
    }

    companion object {
        private val instance = ActionRecorder()

        @JvmStatic
        fun getInstance(): ActionRecorder = instance
    }
}
