/*
 * Drives the search box and label shown when the word panel has no result. An editor action on the
 * box hides the keyboard and passes non-empty text to an optional listener. showNotFound then
 * reports the missed word on the label and puts it back in the box.
 */
package app.wordpanel;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.util.KeyboardUtils;

import com.solvilix.listen.R;

import java.util.Locale;

import app.wordsearch.SearchConfig;

public class EmptyPanelSearchView {

    private SearchListener listener;
    private TextView label;
    private EditText searchInput;

    public EmptyPanelSearchView(View view, SearchConfig config) {
        label = view.findViewById(R.id.tv_empty_panel_tv_label);
        searchInput = view.findViewById(R.id.et_empty_panel_search_content);
        // Handles every editor action id, not only search, and hides the keyboard before reading
        // the text.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                KeyboardUtils.hideKeyboard(v);
                CharSequence word = v.getText();
                if (listener != null && !TextUtils.isEmpty(word)) {
                    listener.onSearch(String.valueOf(word));
                }
                // Returning true consumes the action even when no search was sent, so the default
                // editor handling never runs.
                return true;
            }
        });
        // The box is shown only when the config enables search; the label stays visible either
        // way.
        searchInput.setVisibility(config.searchEnabled ? View.VISIBLE : View.GONE);
    }

    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(searchInput);
    }

    /**
     * Locale.US keeps the formatting fixed. For example, the word "abc" gives the label "未找到单词:
     * abc" and leaves abc in the box for editing.
     */
    public void showNotFound(String word) {
        String text = String.format(Locale.US, "未找到单词: %s", word);
        label.setText(text);
        searchInput.setText(word);
    }

    public void setSearchListener(SearchListener listener) {
        this.listener = listener;
    }

    public interface SearchListener {

        void onSearch(String keyword);
    }
}
