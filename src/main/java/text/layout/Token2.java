/*
 * Base token type carrying only a mutable float width, zero by default.
 */
package text.layout;

public class Token2 {
    public float width;
}
