package comment

/**
 * The lesson's do-exercise list (ExtensiveDoExciseFragment, ChoiceAdapter): its question items and
 * the listener their view holders report to.
 */
class Exercise {

    /**
     * A question row. ChoiceAdapter's optionsEnabled marks it answered (selected); its
     * answerRevealed keeps a stored earlier answer checked (revealed).
     */
    open class ExerciseItem(type: Int, val isAnswerable: Boolean = false, val isLocked: Boolean = false) :
        ChoiceAdapter.ChoiceItem(type) {

        fun isAnswered(): Boolean = selected

        fun isRedo(): Boolean = !revealed
    }

    interface ExerciseActionListener : ChoiceAdapter.ChoiceListener {
        fun onOptionChanged(position: Int)

        fun onQuestionContentShown(qId: String?, maxVisibleLines: Int)

        fun onQuestionOptionClick()

        fun onWordClick(word: String, position: Int)

        fun onButtonClick(buttonContent: String)

        override fun onOptionClick(option: String, position: Int) {}

        override fun onOptionAudio(option: String) {}

        override fun onNext() {}

        override fun onItemClick(position: Int) {}

        override fun onOptionChanged(option: String?, position: Int) {}
    }
}
