package landalix

/**
 * Holds the callbacks a host registers; the setters are private, so only the registration methods
 * assign them.
 */
class BottomCallbacks {
    var sectionAction: ((String, String) -> Unit)? = null
        private set
    var idsAction: ((String) -> Unit)? = null
        private set

    // Receives the section id and title after moving to the next section.
    fun onSectionChange(action: (String, String) -> Unit) {
        // Registering again replaces the previous action.
        sectionAction = action
    }

    // Receives the original text ids when the original text is clicked.
    fun onOriginalTextClick(action: (String) -> Unit) {
        idsAction = action
    }
}
