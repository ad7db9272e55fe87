/*
 * Holds a bound LinearLayout root and its two required TextView children. Instances come only from
 * inflate or bind, because the constructor is private. bind looks up each child under the root and
 * throws with the child's resource name if one is absent.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutWsItemCollinsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView collinsDefCn;

  @NonNull
  public final TextView collinsDefEn;

  private LayoutWsItemCollinsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView collinsDefCn, @NonNull TextView collinsDefEn) {
    this.rootView = rootView;
    this.collinsDefCn = collinsDefCn;
    this.collinsDefEn = collinsDefEn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWsItemCollinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWsItemCollinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params but never attaches. addView below does that,
    // so attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_ws_item_collins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWsItemCollinsBinding bind(@NonNull View rootView) {
    int id;
    // collins_def_cn is checked first, so when both children are missing the error names
    // collins_def_cn. The cast to LinearLayout runs after both lookups and throws
    // ClassCastException for any other root type.
    missingId: {
      id = R.id.collins_def_cn;
      TextView collinsDefCn = ViewBindings.findChildViewById(rootView, id);
      if (collinsDefCn == null) {
        break missingId;
      }

      id = R.id.collins_def_en;
      TextView collinsDefEn = ViewBindings.findChildViewById(rootView, id);
      if (collinsDefEn == null) {
        break missingId;
      }

      return new LayoutWsItemCollinsBinding((LinearLayout) rootView, collinsDefCn, collinsDefEn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
