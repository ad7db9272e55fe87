/*
 * Holds the display state that ParagraphSource reads while drawing: whether word backgrounds show,
 * which word index is current, and which indices were spoken wrong. Equality and hashing cover all
 * four fields, including the private highLight.
 */
package com.solvilix.listen.learning.paragraph.renderer

class ParagraphRenderState(
    var showForeground: Boolean = false,
    private var highLight: Boolean = false,
    var highLightIndex: Int = -1,
    var speakWrongIndexList: List<Int>? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParagraphRenderState) return false

        if (showForeground != other.showForeground) return false
        if (highLight != other.highLight) return false
        if (highLightIndex != other.highLightIndex) return false
        // Lists compare by content, so two states holding separate but equal lists are equal.
        if (speakWrongIndexList != other.speakWrongIndexList) return false

        return true
    }

    override fun hashCode(): Int {
        // Every field is a var, so mutating a state changes both its hash code and its equality.
        var result = if (showForeground) 1 else 0
        result = 31 * result + (if (highLight) 1 else 0)
        result = 31 * result + highLightIndex
        result = 31 * result + (speakWrongIndexList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ParagraphRenderOption(showForeground=$showForeground, highLight=$highLight, highLightIndex=$highLightIndex, speakWrongIndexList=$speakWrongIndexList)"
    }

}
