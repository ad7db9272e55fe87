/*
 * Text token that also records a public, mutable int offset.
 */
package text.layout;

public class PositionedToken extends TextToken {
    public int offset;

    public PositionedToken(String text, int offset) {
        super(text);
        this.offset = offset;
    }
}
