/*
 * Binds the book articles fragment layout fragment_book_articles, whose root is a ScrollView
 * containing a LinearLayout with the id articles. inflate creates the views and passes the root to
 * bind. bind looks up articles by id and throws a NullPointerException naming it if it is absent.
 * The scrollView field is not looked up but is the root itself.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class FragmentBookArticlesBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout articles;

  @NonNull
  public final ScrollView scrollView;

  /**
   * rootView and scrollView receive the same object from bind, so both fields refer to one
   * ScrollView.
   */
  private FragmentBookArticlesBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout articles, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.articles = articles;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookArticlesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent given, attachToParent true attaches the inflated ScrollView to it; with no
   * parent the flag must stay false, since addView is called on parent.
   */
  @NonNull
  public static FragmentBookArticlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_book_articles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookArticlesBinding bind(@NonNull View rootView) {
    // Leaves the block if the view is missing; its id is reported below.
    int id;
    // articles is the only child looked up, so it is the only id that can end up in the error
    // message.
    missingId: {
      id = R.id.articles;
      LinearLayout articles = ViewBindings.findChildViewById(rootView, id);
      if (articles == null) {
        break missingId;
      }

      // Taken from the root rather than found by id, because findChildViewById searches only below
      // the root and would never return the root itself.
      ScrollView scrollView = (ScrollView) rootView;

      // Both casts throw a ClassCastException if the layout's top view is not a ScrollView.
      return new FragmentBookArticlesBinding((ScrollView) rootView, articles, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
