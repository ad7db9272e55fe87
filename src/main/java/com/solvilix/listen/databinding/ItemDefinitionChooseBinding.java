/*
 * Holds typed references to the views of the item_definition_choose layout: a BorderLayout root,
 * an icon and three text views. The inflate overloads build the view tree from that layout and
 * hand it to bind. bind finds each child by ID and builds the holder through the private
 * constructor, so it is the one place where presence and types are checked. Callers then read the
 * public final fields or getRoot, and these references never change after construction.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.solvilix.biz.wg.base.uicomponents.border.BorderLayout;
import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemDefinitionChooseBinding implements ViewBinding {
  @NonNull
  private final BorderLayout rootView;

  /**
   * Same object as rootView. bind casts the root itself to fill both fields, so this is not a
   * separate child view.
   */
  @NonNull
  public final BorderLayout containerRoot;

  @NonNull
  public final AppCompatImageView ivDefinitionIcon;

  @NonNull
  public final TextView tvAfter;

  @NonNull
  public final TextView tvBefore;

  @NonNull
  public final AppCompatTextView tvDefinition;

  private ItemDefinitionChooseBinding(@NonNull BorderLayout rootView,
      @NonNull BorderLayout containerRoot, @NonNull AppCompatImageView ivDefinitionIcon,
      @NonNull TextView tvAfter, @NonNull TextView tvBefore,
      @NonNull AppCompatTextView tvDefinition) {
    this.rootView = rootView;
    this.containerRoot = containerRoot;
    this.ivDefinitionIcon = ivDefinitionIcon;
    this.tvAfter = tvAfter;
    this.tvBefore = tvBefore;
    this.tvDefinition = tvDefinition;
  }

  @Override
  @NonNull
  public BorderLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDefinitionChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater with attach set to false, so the parent only shapes the root's
   * layout params. The root is then added by hand when attachToParent is true, and a null parent
   * in that case throws NullPointerException at addView.
   */
  @NonNull
  public static ItemDefinitionChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_definition_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDefinitionChooseBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a BorderLayout fails with
    // ClassCastException before any missing child is reported.
    BorderLayout containerRoot = (BorderLayout) rootView;
    // Each required child is looked up in turn; on a miss, id names the missing view.
    int id;
    missingId: {
      id = R.id.iv_definition_icon;
      AppCompatImageView ivDefinitionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDefinitionIcon == null) {
        break missingId;
      }

      id = R.id.tv_after;
      TextView tvAfter = ViewBindings.findChildViewById(rootView, id);
      if (tvAfter == null) {
        break missingId;
      }

      id = R.id.tv_before;
      TextView tvBefore = ViewBindings.findChildViewById(rootView, id);
      if (tvBefore == null) {
        break missingId;
      }

      id = R.id.tv_definition;
      AppCompatTextView tvDefinition = ViewBindings.findChildViewById(rootView, id);
      if (tvDefinition == null) {
        break missingId;
      }

      return new ItemDefinitionChooseBinding((BorderLayout) rootView, containerRoot,
          ivDefinitionIcon, tvAfter, tvBefore, tvDefinition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
