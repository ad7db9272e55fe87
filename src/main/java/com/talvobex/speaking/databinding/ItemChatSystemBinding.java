/*
 * Binds the item_chat_system layout: a ConstraintLayout root holding a content frame, a head image
 * from the ui library, a loading GifImageView and a content TextView. Callers either inflate the
 * layout, optionally attaching it to a parent, or hand an existing root to bind. Both paths end in
 * bind, which resolves all four children and keeps them in final fields. A binding is built only
 * when every child is present, so its public fields are never null afterwards.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvobex.speaking.biz.chat.view.GifImageView;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ItemChatSystemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivHeadTalvobex;

  @NonNull
  public final GifImageView ivVoiceLoadingGif;

  @NonNull
  public final TextView tvContent;

  private ItemChatSystemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContent, @NonNull ImageView ivHeadTalvobex,
      @NonNull GifImageView ivVoiceLoadingGif, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivHeadTalvobex = ivHeadTalvobex;
    this.ivVoiceLoadingGif = ivVoiceLoadingGif;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatSystemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because parent.addView is called
    // directly. When it is false, a given parent is only used for layout params.
    View root = inflater.inflate(R.layout.item_chat_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatSystemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; id keeps the one to report if it is missing.
    int id;
    missingId: {
      id = ViewIds.fl_content;
      FrameLayout flContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      // If fl_content is absent, the break skips every later lookup and the error names
      // fl_content. When several children are missing, only the first in this order is reported.
      if (flContent == null) {
        break missingId;
      }

      id = ViewIds.iv_head_talvobex;
      ImageView ivHeadTalvobex = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHeadTalvobex == null) {
        break missingId;
      }

      id = ViewIds.iv_voice_loading_gif;
      GifImageView ivVoiceLoadingGif = (GifImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceLoadingGif == null) {
        break missingId;
      }

      id = ViewIds.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new ItemChatSystemBinding((ConstraintLayout) rootView, flContent, ivHeadTalvobex,
          ivVoiceLoadingGif, tvContent);
    }
    // getResourceName turns the stored id into the package:type/entry form, so the message names
    // the XML id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
