/*
 * Splits a character range into tokens for line breaking. Whitespace separates tokens and is
 * dropped. A run of letters and digits outside the Han, Hiragana, Katakana and Hangul scripts
 * forms one token, and every other character forms a token of its own. Apostrophes and hyphens
 * stay inside a word only when a word character follows them. Tokens keep the source sequence and
 * their bounds instead of copying the text.
 */
package com.solvilix.lib.texas.text.tokenizer;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个词元: 文本里 [start, end) 的一段. 英文按单词, 中日韩文字一字一个, 其它符号一个一个, 空白不算
 */
public class Token {

    private final CharSequence charSequence;
    private final int start;
    private final int end;

    public Token(CharSequence charSequence, int start, int end) {
        this.charSequence = charSequence;
        this.start = start;
        this.end = end;
    }

    public CharSequence getCharSequence() {
        return charSequence;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    @Override
    public String toString() {
        return charSequence.subSequence(start, end).toString();
    }

    /**
     * 把 text 的 [start, end) 切成词元
     */
    public static List<Token> tokenize(CharSequence text, int start, int end) {
        List<Token> tokens = new ArrayList<>();
        int i = start;
        // Example: "don't-" over 0..6 gives "don't" as one token, because the apostrophe is
        // followed by t, and then "-" alone, because nothing follows it within the range.
        while (i < end) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (isWordChar(c)) {
                int j = i + 1;
                // 单词里的撇号、连字符 (don't, well-known) 属于这个词
                while (j < end && (isWordChar(text.charAt(j))
                        || ((text.charAt(j) == '\'' || text.charAt(j) == '-') && j + 1 < end && isWordChar(text.charAt(j + 1))))) {
                    j++;
                }
                tokens.add(new Token(text, i, j));
                i = j;
            } else {
                // A surrogate pair is kept together as one token, so a supplementary character is
                // not split; an unpaired surrogate becomes a one-char token.
                int n = (i + 1 < end && Character.isHighSurrogate(c) && Character.isLowSurrogate(text.charAt(i + 1))) ? 2 : 1;
                tokens.add(new Token(text, i, i + n));
                i += n;
            }
        }
        return tokens;
    }

    private static boolean isWordChar(char c) {
        // Excluding these scripts makes each of their letters a separate token, so lines can break
        // between any two of them.
        if (Character.isLetterOrDigit(c)) {
            Character.UnicodeScript script = Character.UnicodeScript.of(c);
            return script != Character.UnicodeScript.HAN
                    && script != Character.UnicodeScript.HIRAGANA
                    && script != Character.UnicodeScript.KATAKANA
                    && script != Character.UnicodeScript.HANGUL;
        }
        return false;
    }
}
