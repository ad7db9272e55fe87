/*
 * Immutable wrapper that carries a single int value as an object.
 */
package app.value;

public class IntValue {
    public final int value;

    public IntValue(int value) {
        this.value = value;
    }
}
