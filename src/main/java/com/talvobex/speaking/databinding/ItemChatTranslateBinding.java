/*
 * Binds the item_chat_translate layout, a ConstraintLayout root with a translate-content
 * LinearLayout and a content TextView. inflate builds the root and defers to bind. bind looks up
 * both children in order and throws, naming the first missing id, if either is absent.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ItemChatTranslateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llTranslateContent;

  @NonNull
  public final TextView tvContent;

  private ItemChatTranslateBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llTranslateContent, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.llTranslateContent = llTranslateContent;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. When attachToParent is true, the root is added with addView,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_chat_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatTranslateBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; id keeps the one to report if it is missing.
    int id;
    missingId: {
      id = ViewIds.ll_translate_content;
      LinearLayout llTranslateContent =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      // A missing ll_translate_content stops the method before tv_content is looked up, so the
      // message names ll_translate_content even if both are absent.
      if (llTranslateContent == null) {
        break missingId;
      }

      id = ViewIds.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root cast runs only after both children are found. A root of another type throws
      // ClassCastException instead.
      return new ItemChatTranslateBinding((ConstraintLayout) rootView, llTranslateContent,
          tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name, for example that of
    // tv_content when only it is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
