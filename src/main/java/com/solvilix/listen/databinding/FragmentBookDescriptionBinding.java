/*
 * Wraps the fragment_book_description layout: inflate creates the tree and passes its root to
 * bind. bind requires a book_descp TextView under the root and reuses the root ScrollView as the
 * scrollView field. The constructor runs only after that lookup succeeds, so a returned binding
 * always has a non-null bookDescp.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentBookDescriptionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView bookDescp;

  @NonNull
  public final ScrollView scrollView;

  private FragmentBookDescriptionBinding(@NonNull ScrollView rootView,
      @NonNull TextView bookDescp, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.bookDescp = bookDescp;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_book_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookDescriptionBinding bind(@NonNull View rootView) {
    // A missing required child ends the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.book_descp;
      // The lookup searches the root's descendants by id; if the element with this id is not a
      // TextView, the cast throws ClassCastException before the null check is reached.
      TextView bookDescp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bookDescp == null) {
        break missingId;
      }

      ScrollView scrollView = (ScrollView) rootView;

      return new FragmentBookDescriptionBinding((ScrollView) rootView, bookDescp, scrollView);
    }
    // Runs only after a break, so id still holds the failed id; for a missing book_descp the
    // message ends with that id's full resource name, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
