/*
 * Wraps the dialog_repleace_synonym layout, exposing its two LinearLayouts, a RecyclerView and two
 * TextViews as public fields under a ConstraintLayout root. inflate turns the layout resource into
 * views and passes the root to bind. bind looks up the five children by id and calls the private
 * constructor only when all were found; otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class DialogRepleaceSynonymBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llImportWords;

  @NonNull
  public final LinearLayout llTitle;

  /**
   * Only the RecyclerView itself is exposed; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvSynonym;

  @NonNull
  public final TextView tvImportWords;

  @NonNull
  public final TextView tvTitle;

  private DialogRepleaceSynonymBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llImportWords, @NonNull LinearLayout llTitle,
      @NonNull RecyclerView rvSynonym, @NonNull TextView tvImportWords, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llImportWords = llImportWords;
    this.llTitle = llTitle;
    this.rvSynonym = rvSynonym;
    this.tvImportWords = tvImportWords;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the root's layout params
   * are not derived from any container.
   */
  @NonNull
  public static DialogRepleaceSynonymBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or addView throws; the inflater uses
   * parent only for the root's layout params.
   */
  @NonNull
  public static DialogRepleaceSynonymBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_repleace_synonym, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRepleaceSynonymBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    // The lookups follow the order ll_import_words, ll_title, rv_synonym, tv_import_words,
    // tv_title. If, say, only tv_title is absent, the four earlier views are found and then
    // discarded, and id ends as R.id.tv_title.
    missingId: {
      id = R.id.ll_import_words;
      LinearLayout llImportWords = ViewBindings.findChildViewById(rootView, id);
      if (llImportWords == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rv_synonym;
      RecyclerView rvSynonym = ViewBindings.findChildViewById(rootView, id);
      if (rvSynonym == null) {
        break missingId;
      }

      id = R.id.tv_import_words;
      TextView tvImportWords = ViewBindings.findChildViewById(rootView, id);
      if (tvImportWords == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogRepleaceSynonymBinding((ConstraintLayout) rootView, llImportWords, llTitle,
          rvSynonym, tvImportWords, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
