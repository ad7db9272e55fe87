/*
 * Fills a container with example rows. Each call clears the container, then inflates one item
 * layout per holder and binds it through ExampleItemView.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.words.ExampleSentenceHolder;

import java.util.List;

import ws.R;

public class ExamplePanel {

  private LayoutInflater inflater;

  private LinearLayout container;
  private View emptyLabel;

  public ExamplePanel(View root) {
    inflater = LayoutInflater.from(root.getContext());
    container = root.findViewById(R.id.biz_example_panel_layout_list);
    emptyLabel = root.findViewById(R.id.label);
  }

  public void showExamples(List<ExampleSentenceHolder> exampleSentenceHolders) {
    // Clearing first means a second call replaces the earlier rows instead of adding to them.
    container.removeAllViews();
    if (exampleSentenceHolders == null || exampleSentenceHolders.isEmpty()) {
      emptyLabel.setVisibility(View.GONE);
    } else {
      emptyLabel.setVisibility(View.VISIBLE);
      for (ExampleSentenceHolder holder : exampleSentenceHolders) {
        // With attachToRoot false, the item gets layout params from the container but is not
        // attached; addView below attaches it, once.
        ViewGroup item = (ViewGroup) inflater.inflate(R.layout.biz_ws_item_example, container, false);
        new ExampleItemView(item).bind(holder);
        container.addView(item);
      }
    }
  }
}
