package com.solvilix.ui.cview.rv;

/**
 * Item clicks of a list, by adapter position.
 */
public class ItemClickHelper {

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
