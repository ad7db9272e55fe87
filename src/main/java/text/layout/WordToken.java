/*
 * Word token whose position is the index of its whitespace-separated chunk; the constructor stores
 * that index both as position and as the inherited offset, and toString prints a debug
 * description.
 */
package text.layout;

public class WordToken extends PositionedToken {
    private int position;

    public WordToken(String text, int position) {
        super(text, position);
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return "Word{" +
                "pos=" + position +
                ", offset=" + offset +
                ", text='" + text + '\'' +
                ", width=" + width +
                '}';
    }
}
