/*
 * Note variant that adds the id of the book it belongs to.
 */
package com.solvilix.listen.common.model;

public class ListenNoteBook extends ListenNote {

    public long bookId;

}
