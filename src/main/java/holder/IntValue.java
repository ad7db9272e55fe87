/*
 * Immutable holder for a single int that is fixed at construction.
 */
package holder;

public class IntValue {

    public final int value;

    public IntValue(int value) {
        this.value = value;
    }
}
