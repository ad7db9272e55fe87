/*
 * Wraps an inflated item_grammy_subtitle view tree: a LinearLayout root with a TextView subtitleCn
 * and a WordSelectionView subtitleEn. The inflate overloads create the tree and hand it to bind,
 * which resolves subtitleCn, then subtitleEn, by ID and throws a NullPointerException naming
 * whichever is missing first.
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
import com.solvilix.listen.misc.cview.WordSelectionView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemGrammySubtitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subtitleCn;

  @NonNull
  public final WordSelectionView subtitleEn;

  private ItemGrammySubtitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView subtitleCn, @NonNull WordSelectionView subtitleEn) {
    this.rootView = rootView;
    this.subtitleCn = subtitleCn;
    this.subtitleEn = subtitleEn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGrammySubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrammySubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies LayoutParams to the inflater; attachment is done
    // explicitly below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_grammy_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGrammySubtitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.subtitle_cn;
      TextView subtitleCn = ViewBindings.findChildViewById(rootView, R.id.subtitle_cn);
      if (subtitleCn == null) {
        break missingId;
      }

      id = R.id.subtitle_en;
      // The lookup result is cast to WordSelectionView, so the view under subtitle_en must be that
      // type or a subclass, otherwise ClassCastException is thrown.
      WordSelectionView subtitleEn = ViewBindings.findChildViewById(rootView, R.id.subtitle_en);
      if (subtitleEn == null) {
        break missingId;
      }

      // The root of the bound tree must itself be a LinearLayout for this cast to succeed.
      return new ItemGrammySubtitleBinding((LinearLayout) rootView, subtitleCn, subtitleEn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
