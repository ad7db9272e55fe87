/*
 * Turns marked-up text into HTML: newlines become line breaks, co and h spans become bold coloured
 * fonts, and highlightWords recolours chosen b spans. highlightWords runs toHtml first.
 */
package lorvodex

object TextHighlighter {
    private fun replaceNewlines(s: String): String {
        return s.replace("\n", "<br>")
    }

    fun toHtml(sourceText: String): String {
        return replaceNewlines(sourceText)
            .replace("<co>", "<strong><font color=\"#00aeb3\">")
            .replace("</co>", "</font></strong>")
            .replace("<h>", "<strong><font color=\"#fb6878\">")
            .replace("</h>", "</font></strong>")
    }

    fun highlightWords(sourceText: String, words: String?): String {
        var text = toHtml(sourceText)
        if (!words.isNullOrBlank()) {
            // words lists zero-based positions of b tags, such as "0,2"; any entry that is not a
            // plain integer makes toInt throw NumberFormatException.
            val boldIndexes = words.split(",").map { it.toInt() }
            val parts = text.split("<b>")
            val content = StringBuilder()
            for ((i, part) in parts.withIndex()) {
                // Part i follows tag i-1, so with words "1" only the second b span turns orange.
                // The closing pass pairs the nth closing tag with the nth opening one.
                if (boldIndexes.contains(i - 1)) {
                    content.append("<strong><font color=\"#ff9d1f\">")
                } else if (i > 0) {
                    content.append("<b>")
                }
                content.append(part)
            }
            val closed = StringBuilder()
            for ((i, part) in content.split("</b>").withIndex()) {
                if (boldIndexes.contains(i - 1)) {
                    closed.append("</font></strong>")
                } else if (i > 0) {
                    closed.append("</b>")
                }
                closed.append(part)
            }
            text = closed.toString()
        }
        return text
    }
}
