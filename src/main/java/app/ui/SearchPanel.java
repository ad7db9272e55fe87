/*
 * Drives a search box and a title label. On an editor action it hides the keyboard and hands any
 * non-empty text to the SearchListener. showNotFound sets a not-found title and clears the input.
 */
package app.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.util.KeyboardUtils;

import java.util.Locale;

import ws.R;

/**
 * 空视图
 */
public class SearchPanel {

  private TextView titleLabel;
  private EditText searchInput;

  private SearchListener listener;

  public SearchPanel(View root) {
    titleLabel = root.findViewById(R.id.biz_empty_panel_tv_label);
    searchInput = root.findViewById(R.id.biz_empty_panel_search_content);

    searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        KeyboardUtils.hideKeyboard(v);
        CharSequence newText = v.getText();
        // Empty input still hides the keyboard but reaches no listener, so a search is never fired
        // with an empty term.
        if (listener != null && !TextUtils.isEmpty(newText)) {
          listener.onSearch(SearchPanel.this, String.valueOf(newText));
        }
        // Returns true for every action, so the event always counts as consumed.
        return true;
      }
    });
  }

  public void hideKeyboard() {
    KeyboardUtils.hideKeyboard(searchInput);
  }

  public void showNotFound(String searchTerm) {
    // Locale.US keeps the format the same whatever the device locale; e.g. the term apple is
    // placed after the fixed prefix.
    String title = String.format(Locale.US, "未找到单词: %s", searchTerm);
    titleLabel.setText(title);
    searchInput.setText("");
  }

  public void setListener(SearchListener listener) {
    this.listener = listener;
  }

  public interface SearchListener {
    public void onSearch(SearchPanel panel, String term);
  }
}
