/*
 * Token holding a piece of text, which toString returns unchanged.
 */
package text.layout;

public class TextToken extends Token2 {
    public String text;

    public TextToken(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
