/*
 * Binds the views of a dialog layout with a FrameLayout root to typed fields: a TextView named
 * btnPurchase, an ImageView and a content TextView. inflate produces the root and delegates to
 * bind. bind resolves the three children in order and constructs the binding only if none is
 * missing, which leaves every field non-null.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class DialogBottomChatOutOfTimeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as TextView rather than Button, so the layout element only needs to be a TextView or
   * a subclass of it.
   */
  @NonNull
  public final TextView btnPurchase;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvContent;

  private DialogBottomChatOutOfTimeBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnPurchase, @NonNull ImageView ivClose, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnPurchase = btnPurchase;
    this.ivClose = ivClose;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomChatOutOfTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomChatOutOfTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is set to false so the returned view is the layout root; it is attached below only
    // on request, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_bottom_chat_out_of_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomChatOutOfTimeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // After a break, id holds the first child not found; the lookup order is btn_purchase,
    // iv_close, tv_content.
    missingId: {
      id = ViewIds.btn_purchase;
      TextView btnPurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchase == null) {
        break missingId;
      }

      id = ViewIds.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new DialogBottomChatOutOfTimeBinding((FrameLayout) rootView, btnPurchase, ivClose,
          tvContent);
    }
    // Converts the id into its resource name so the exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
