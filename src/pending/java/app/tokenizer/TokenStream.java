/*
 * Cursor over a sequence of tokens, with lookahead, movable position, size and slicing into one
 * token.
 */
package app.tokenizer;

import parsing.BaseStream;

import com.solvilix.lib.texas.text.tokenizer.Token;

public interface TokenStream extends BaseStream {
    Token peek(int n);

    Token next();

    boolean hasNext();

    void setPosition(int position);

    int getPosition();

    int size();

    Token sliceTokens(int start, int end);
}
