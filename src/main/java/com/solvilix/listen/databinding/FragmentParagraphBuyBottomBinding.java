/*
 * Binds the fragment_paragraph_buy_bottom layout, a LinearLayoutCompat root holding two text
 * views, tv_buy_vip and tv_give_up. The inflate overloads build the tree and pass it to bind. bind
 * finds both children by id or throws, naming the first one missing.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentParagraphBuyBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView tvBuyVip;

  @NonNull
  public final TextView tvGiveUp;

  private FragmentParagraphBuyBottomBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView tvBuyVip, @NonNull TextView tvGiveUp) {
    this.rootView = rootView;
    this.tvBuyVip = tvBuyVip;
    this.tvGiveUp = tvGiveUp;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParagraphBuyBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParagraphBuyBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so parent only supplies layout params; attachToParent true with
    // a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_paragraph_buy_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParagraphBuyBottomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // tv_buy_vip is looked up first, so when both views are absent the exception names tv_buy_vip.
    missingId: {
      id = R.id.tv_buy_vip;
      TextView tvBuyVip = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyVip == null) {
        break missingId;
      }

      id = R.id.tv_give_up;
      TextView tvGiveUp = ViewBindings.findChildViewById(rootView, id);
      if (tvGiveUp == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a missing child is reported before
      // any ClassCastException from a root of another type.
      return new FragmentParagraphBuyBottomBinding((LinearLayoutCompat) rootView, tvBuyVip,
          tvGiveUp);
    }
    // Converts the failed id to its resource name for the message; only a break reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
