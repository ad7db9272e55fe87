/*
 * Declares a single operation, show, for displayable types.
 */
package display;

public interface Displayable {

    void show();
}
