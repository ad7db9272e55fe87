/*
 * Static helper whose dispatch method receives a listener and a vocabulary item.
 */
package app.vocab;

public final class ItemListeners {

    public static void dispatch(VocabAdapter.OnItemActionListener fragment, VocabAdapter.VocabItem item) {
    }
}
