/*
 * Fills a container with one inflated example row per sentence and hides the whole panel when
 * there are none. Each call replaces the previous rows. The row helpers are kept in a list,
 * parallel to the views in the container.
 */
package app.wordpanel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.listen.R;

import java.util.ArrayList;
import java.util.List;

import listen.sentence.ExampleSentenceText;

public class ExamplePanel {

    private final View view;
    private final Context context;
    private final LayoutInflater inflater;
    private final LinearLayout container;
    private final TextView label;
    private List<ExampleItemView> examples;

    public ExamplePanel(View view) {
        this.view = view;
        this.context = view.getContext();
        this.inflater = LayoutInflater.from(view.getContext());
        container = view.findViewById(R.id.layout_example_panel);
        label = view.findViewById(R.id.label);
        examples = new ArrayList<>();
    }

    public void showExamples(List<ExampleSentenceText> examples) {
        // Old rows are cleared first, so repeated calls never stack examples. A null or empty list
        // leaves the panel hidden and empty.
        this.examples.clear();
        container.removeAllViews();
        if (examples == null || examples.isEmpty()) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        for (ExampleSentenceText example : examples) {
            // Inflating with the container as parent but attachToRoot false applies its layout
            // params; the row is added explicitly after binding.
            View exampleView = inflater.inflate(R.layout.layout_ws_listen_example_view, container, false);
            ExampleItemView item = new ExampleItemView(exampleView);
            item.bind(example);
            container.addView(exampleView);
            this.examples.add(item);
        }
    }
}
