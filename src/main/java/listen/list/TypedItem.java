/*
 * Base list item that carries the view type TypedListAdapter reports for its position.
 */
package listen.list;

public class TypedItem {
    public final int type;

    public TypedItem(int type) {
        this.type = type;
    }
}
