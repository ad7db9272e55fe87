/*
 * Holds one int fixed at construction, readable only through getValue.
 */
package app.wrapper;

public class ValueWrapper {
    private int value;

    public ValueWrapper(int i) {
        this.value = i;
    }

    public int getValue() {
        return this.value;
    }
}
