/*
 * Manages a search input. An editor action hides the keyboard and hands non-empty text to an
 * optional listener, and callers can also hide the keyboard or clear the box.
 */
package app.wordpanel;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.util.KeyboardUtils;

import com.solvilix.listen.R;

public class SearchPanel {

    private SearchPanelListener listener;
    private EditText input;

    public SearchPanel(View root) {
        input = root.findViewById(R.id.et_empty_panel_search_content);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The text is read before the keyboard is hidden; empty text is dropped without
                // calling the listener.
                CharSequence word = v.getText();
                KeyboardUtils.hideKeyboard(v);
                if (listener != null && !TextUtils.isEmpty(word)) {
                    listener.onSearch(String.valueOf(word));
                }
                // The action is consumed for any action id, even when no search is sent.
                return true;
            }
        });
    }

    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(input);
    }

    public void clearInput() {
        input.setText("");
    }

    public interface SearchPanelListener {

        void onSearch(String keyword);
    }

    public void setSearchListener(SearchPanelListener listener) {
        this.listener = listener;
    }
}
