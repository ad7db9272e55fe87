/*
 * Wires ListenNewsSentenceTranslationViewImpl's two text fields and its translate click handler to
 * views under a source view, and clears them again in unbind. The translate label is both a field
 * and a click target, so it is looked up once and used for both. unbind can run once; a second
 * call throws IllegalStateException.
 */
package com.solvilix.listen.learning.intensive.news.view.impl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvilix.listen.R;

public class ListenNewsSentenceTranslationViewImpl_ViewBinding implements Unbinder {
  private ListenNewsSentenceTranslationViewImpl target;

  private View translateView;

  @UiThread
  public ListenNewsSentenceTranslationViewImpl_ViewBinding(final ListenNewsSentenceTranslationViewImpl target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.listen_news_translate, "field 'mTvTranslation' and method 'onTranslateClicked'");
    // castView checks the already-found view against TextView instead of searching the hierarchy a
    // second time.
    target.mTvTranslation = Utils.castView(view, R.id.listen_news_translate, "field 'mTvTranslation'", TextView.class);
    translateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTranslateClicked();
      }
    });
    target.mTvTranslationContent = Utils.findRequiredViewAsType(source, R.id.listen_news_translate_content, "field 'mTvTranslationContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListenNewsSentenceTranslationViewImpl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before clearing the fields makes a second unbind fail fast at the check.
    this.target = null;

    target.mTvTranslation = null;
    target.mTvTranslationContent = null;

    // The listener is detached so that a tap after unbind cannot call onTranslateClicked on a
    // target whose fields are null.
    translateView.setOnClickListener(null);
    translateView = null;
  }
}
