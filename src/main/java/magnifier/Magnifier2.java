/*
 * Show and dismiss calls shared by every magnifier variant.
 */
package magnifier;

public interface Magnifier2 {

    void show(float x, float y);

    void dismiss();
}
