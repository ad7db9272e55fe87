/*
 * An immutable tag for one token that works out at construction whether the token contains any
 * letter or digit.
 */
package span;

/**
 * 段落中一个词元的标签: 词本身和它在原文中的 [start, end); 只有含字母或数字的词元可以点选查词
 */
public class WordSpan {
    public final String word;
    public final int start;
    public final int end;
    public final boolean clickable;

    private WordSpan(String word, int start, int end) {
        this.word = word;
        this.start = start;
        this.end = end;
        boolean letter = false;
        // The loop stops at the first letter or digit: "it's" is clickable, "," is not.
        for (int i = 0; i < word.length() && !letter; i++) {
            letter = Character.isLetterOrDigit(word.charAt(i));
        }
        this.clickable = letter;
    }

    public static WordSpan of(CharSequence word, int start, int end) {
        return new WordSpan(word.toString(), start, end);
    }
}
