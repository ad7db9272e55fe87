/*
 * Binds the item_grammy_typical_expression layout, whose root is a CardView, to typed fields for a
 * content text, an icon view and a title text. The inflate methods build the view tree and hand it
 * to bind, which resolves the three children or throws.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemGrammyTypicalExpressionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final View icon;

  @NonNull
  public final TextView title;

  private ItemGrammyTypicalExpressionBinding(@NonNull CardView rootView, @NonNull TextView content,
      @NonNull View icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGrammyTypicalExpressionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrammyTypicalExpressionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when a parent is passed, so the parent only shapes the
    // layout parameters. addView then attaches the view, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_grammy_typical_expression, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGrammyTypicalExpressionBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the lookup that failed, checked in the order content, icon, title.
    // The resource name of that id goes into the NullPointerException message.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon;
      View icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view; the cast requires the root to be a
      // CardView.
      return new ItemGrammyTypicalExpressionBinding((CardView) rootView, content, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
