/*
 * Binds the views of the article-practice progress layout to typed fields, so callers reach them
 * without repeated lookups. Callers either call inflate, which loads the layout and then hands its
 * root to bind, or call bind directly on a view that already holds this layout. bind looks up the
 * four required children in a fixed order and builds the object only if all are found. Otherwise
 * it throws, naming the first ID it could not find.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class ActivityGrammyArticlePracticeProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView progress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout start;

  private ActivityGrammyArticlePracticeProgressBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView close, @NonNull TextView progress, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout start) {
    this.rootView = rootView;
    this.close = close;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.start = start;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrammyArticlePracticeProgressBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrammyArticlePracticeProgressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attachment is
    // always false here and is done by addView below instead.
    View root = inflater.inflate(R.layout.activity_grammy_article_practice_progress, parent, false);
    // addView is called on parent, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrammyArticlePracticeProgressBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id is set before
    // each lookup, so after a break it holds the ID that was not found.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.progress;
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.start;
      FrameLayout start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast requires the layout's outer view to
      // be a LinearLayout.
      return new ActivityGrammyArticlePracticeProgressBinding((LinearLayout) rootView, close,
          progress, recyclerView, start);
    }
    // Turns the numeric ID into its full resource name. For example, if close is found but
    // progress is not, id holds R.id.progress and the message ends with a name ending in
    // id/progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
