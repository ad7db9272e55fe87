/*
 * Runs Tokenizer over a string and wraps the resulting tokens, counting at construction the word
 * tokens and those whose position is not -1; toString joins every token's string form in order.
 */
package text.layout;

import java.util.List;

public class TokenList {
    private List<Token2> tokens;
    private int wordCount = 0;
    private int alignedWordCount = 0;

    private TokenList(List<Token2> tokens) {
        this.tokens = tokens;
        for (int i = 0; i < tokens.size(); i++) {
            Token2 token = tokens.get(i);
            if (token instanceof WordToken) {
                wordCount++;
                if (((WordToken) token).getPosition() != -1) {
                    alignedWordCount++;
                }
            }
        }
    }

    public static TokenList parse(String text) {
        Tokenizer tokenizer = new Tokenizer();
        return new TokenList(tokenizer.tokenize(text));
    }

    public List<Token2> getTokens() {
        return tokens;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tokens.size(); i++) {
            // WordToken prints a Word{...} description here, so the joined string does not
            // reproduce the input text.
            sb.append(tokens.get(i));
        }
        return sb.toString();
    }
}
