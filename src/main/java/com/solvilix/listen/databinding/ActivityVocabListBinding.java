/*
 * Exposes the six children of the activity_vocab_list layout, including a LoadingRecyclerView and
 * two buttons, on a RelativeLayout root. inflate creates the layout and bind resolves each child
 * by id. bind returns a binding only when all six exist; otherwise it throws a
 * NullPointerException that names the first missing id.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityVocabListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnToWords;

  @NonNull
  public final RelativeLayout layoutTotal;

  @NonNull
  public final LoadingRecyclerView rvContent;

  /**
   * A plain View, so whatever the layout places under toolbar_layout is accepted.
   */
  @NonNull
  public final View toolbarLayout;

  @NonNull
  public final TextView tvTotal;

  private ActivityVocabListBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDelete,
      @NonNull Button btnToWords, @NonNull RelativeLayout layoutTotal,
      @NonNull LoadingRecyclerView rvContent, @NonNull View toolbarLayout,
      @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnToWords = btnToWords;
    this.layoutTotal = layoutTotal;
    this.rvContent = rvContent;
    this.toolbarLayout = toolbarLayout;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVocabListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVocabListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, so bind receives the RelativeLayout,
    // not parent.
    View root = inflater.inflate(R.layout.activity_vocab_list, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVocabListBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // Lookups run in the order btn_delete, btn_to_words, layout_total, rv_content, toolbar_layout,
    // tv_total, and the first null stops the chain.
    missingId: {
      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_to_words;
      Button btnToWords = ViewBindings.findChildViewById(rootView, id);
      if (btnToWords == null) {
        break missingId;
      }

      id = R.id.layout_total;
      // layout_total is a RelativeLayout of its own, separate from the root, and rv_content and
      // the later ids are skipped if it is absent.
      RelativeLayout layoutTotal = ViewBindings.findChildViewById(rootView, id);
      if (layoutTotal == null) {
        break missingId;
      }

      id = R.id.rv_content;
      LoadingRecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; otherwise it throws ClassCastException after all
      // lookups have succeeded.
      return new ActivityVocabListBinding((RelativeLayout) rootView, btnDelete, btnToWords,
          layoutTotal, rvContent, toolbarLayout, tvTotal);
    }
    // id holds the last value assigned before the break, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
