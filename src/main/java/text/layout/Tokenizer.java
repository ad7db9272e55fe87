/*
 * Breaks text into layout tokens: the trimmed text is split on whitespace, runs of word characters
 * become WordTokens tagged with their chunk's index, every other character becomes its own
 * TextToken, and a SpaceToken ends each chunk.
 */
package text.layout;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class Tokenizer {
    public List<Token2> tokenize(String text) {
        List<Token2> tokens = new LinkedList<Token2>();
        // Null, empty or whitespace-only text yields an empty list.
        if (StringUtils.isBlank(text)) {
            return new LinkedList<Token2>();
        }
        // 128-char buffer to start with; it doubles when a run of word characters fills it.
        char[] word = new char[128];
        // Trimming first keeps split from producing a leading empty chunk; "hi, yo" gives "hi,"
        // and "yo", tokenized as Word(hi,0), Text(,), Space, Word(yo,1), Space.
        String[] sentences = text.trim().split("\\s+");

        for (int i = 0; i < sentences.length; i++) {
            String sentence = sentences[i];
            int end = 0;
            for (int j = 0; j < sentence.length(); j++) {
                char c = sentence.charAt(j);
                if (isWordChar(c)) {
                    if (end == word.length) {
                        word = Arrays.copyOf(word, word.length * 2);
                    }
                    word[end++] = c;
                } else {
                    if (end != 0) {
                        String s = new String(word, 0, end);
                        tokens.add(new WordToken(s, i));
                        end = 0;
                    }
                    // end is 0 here, so slot 0 can be reused for the single character.
                    word[0] = c;
                    tokens.add(new TextToken(new String(word, 0, 1)));
                }
            }
            if (end != 0) {
                String s = new String(word, 0, end);
                tokens.add(new WordToken(s, i));
            }
            tokens.add(new SpaceToken());
        }
        return tokens;
    }

    /**
     * Only ASCII letters and digits plus _ - ' count, so an accented letter splits a word.
     */
    protected boolean isWordChar(char c) {
        return c == '_' ||
                ('a' <= c && c <= 'z') ||
                ('A' <= c && c <= 'Z') ||
                c == '-' || c == '\'' ||
                ('0' <= c && c <= '9');
    }
}
