/*
 * Listener for row clicks and for the option index chosen within a row.
 */
package app.exam;

import app.ui2.ClickableRecyclerAdapter;

public interface AnswerSheetCallback extends ClickableRecyclerAdapter.OnItemClickListener {
    void onAnswerSelected(int sentenceIndex, int checkedId);
}
