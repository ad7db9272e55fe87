/*
 * Callback interface receiving a fling as two float values, x and y.
 */
package snap;

public interface FlingListener {

    void onFling(float x, float y);
}
