/*
 * Holds typed references to the item_extensive_vocab_level layout, whose FrameLayout root contains
 * an ImageView and a TextView. The root is also exposed as titleWrapper. Both inflate overloads
 * pass the inflated root to bind, which checks the two children and then builds the binding.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemExtensiveVocabLevelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView mark;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout titleWrapper;

  private ItemExtensiveVocabLevelBinding(@NonNull FrameLayout rootView, @NonNull ImageView mark,
      @NonNull TextView title, @NonNull FrameLayout titleWrapper) {
    this.rootView = rootView;
    this.mark = mark;
    this.title = title;
    this.titleWrapper = titleWrapper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExtensiveVocabLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExtensiveVocabLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens below so bind receives the
    // root.
    View root = inflater.inflate(R.layout.item_extensive_vocab_level, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExtensiveVocabLevelBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Only mark and title are searched for; titleWrapper needs no lookup.
      id = R.id.mark;
      ImageView mark = ViewBindings.findChildViewById(rootView, id);
      if (mark == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // titleWrapper is not looked up: it is the root itself, so titleWrapper and getRoot() return
      // the same FrameLayout. A non-FrameLayout root fails this cast with ClassCastException.
      FrameLayout titleWrapper = (FrameLayout) rootView;

      return new ItemExtensiveVocabLevelBinding((FrameLayout) rootView, mark, title,
          titleWrapper);
    }
    // Reached only when mark or title was not found; id tells which one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
