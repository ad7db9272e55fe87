package presenter2;

/**
 * Told of the section list's scroll offset.
 */
public interface WordSearchDialog {

    void onSectionSelected(int position);
}
