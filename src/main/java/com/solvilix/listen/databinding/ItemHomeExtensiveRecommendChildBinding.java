/*
 * Binds item_home_extensive_recommend_child, a RelativeLayout root with four required children:
 * cover, num, tagVip and title. Inflating goes through bind, which resolves them in that order and
 * stops at the first one that is absent, throwing NullPointerException with its resource name. A
 * successful bind yields final public fields that callers read directly.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHomeExtensiveRecommendChildBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull public final ImageView cover;

  @NonNull public final TextView num;

  @NonNull public final TextView tagVip;

  @NonNull public final TextView title;

  private ItemHomeExtensiveRecommendChildBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cover, @NonNull TextView num, @NonNull TextView tagVip,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.num = num;
    this.tagVip = tagVip;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeExtensiveRecommendChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeExtensiveRecommendChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root. addView runs only when
    // attachToParent is true, and it then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_home_extensive_recommend_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeExtensiveRecommendChildBinding bind(@NonNull View rootView) {
    // Resolve each required child; break out with the id of the first one missing.
    int id;
    // If cover, num and tagVip all resolve but title does not, the break leaves id equal to
    // R.id.title, and the message reports that name.
    missingId: {
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      id = R.id.tag_vip;
      TextView tagVip = ViewBindings.findChildViewById(rootView, id);
      if (tagVip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Cast to RelativeLayout only after all four children are found, so a missing child is
      // reported before any ClassCastException.
      return new ItemHomeExtensiveRecommendChildBinding((RelativeLayout) rootView, cover, num,
          tagVip, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
