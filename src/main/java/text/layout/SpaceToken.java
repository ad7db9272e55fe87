/*
 * Token that always prints as a single space between chunks.
 */
package text.layout;

public class SpaceToken extends Token2 {
    @Override
    public String toString() {
        return " ";
    }
}
