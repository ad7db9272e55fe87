/*
 * Connects a Holder of the answered news list to six views: its cover and completion images and
 * its title, source, duration and date text views. unbind sets all six back to null.
 */
package com.solvilix.listen.learning.intensive.news.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvilix.listen.R;

public class NewsAnswerListAdapter$Holder_ViewBinding implements Unbinder {
  private NewsAnswerListAdapter.Holder target;

  @UiThread
  public NewsAnswerListAdapter$Holder_ViewBinding(NewsAnswerListAdapter.Holder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if its id is missing from the row or the view
    // has another type.
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.complete = Utils.findRequiredViewAsType(source, R.id.complete, "field 'complete'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.source = Utils.findRequiredViewAsType(source, R.id.source, "field 'source'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsAnswerListAdapter.Holder target = this.target;
    // Target is cleared before the fields, so unbinding a second time throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.complete = null;
    target.title = null;
    target.source = null;
    target.duration = null;
    target.date = null;
  }
}
