package util;

import com.talvobex.speaking.base.view.WordSelectionView;

/**
 * Makes a text's words selectable, so that a tapped word reaches the view's listener.
 */
public class WordSelectionViewUtils {

    public static void setup(WordSelectionView view) {
        view.setWordSelectable(true);
    }
}
