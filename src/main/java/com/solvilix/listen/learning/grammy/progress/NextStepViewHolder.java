/*
 * Renders the trailing next-step row of the word list. Binding attaches a click handler that calls
 * onNextStepClick when a listener is set, and NextStepItem carries view type 1, so the adapter
 * builds this holder for it.
 */
package com.solvilix.listen.learning.grammy.progress;

import android.view.View;

import com.solvilix.listen.R;

import listen.list.TypedItem;
import listen.list.TypedViewHolder;

public class NextStepViewHolder extends TypedViewHolder<NextStepViewHolder.NextStepItem, WordListAdapter.WordItemListener> {

  private View nextStepView;

  public NextStepViewHolder(View itemView) {
    super(itemView);
    nextStepView = findView(R.id.next_step);
  }

  @Override
  public void bind(NextStepItem item) {
    nextStepView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (getListener() != null) getListener().onNextStepClick();
      }
    });
  }

  public static class NextStepItem extends TypedItem {
    public NextStepItem() {
      super(1);
    }
  }
}
