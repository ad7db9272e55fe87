/*
 * Binds the layout_ws_listen_word_record layout to typed fields for its container LinearLayouts
 * and label TextViews, with a LinearLayout as root. inflate creates the tree and passes the root
 * to bind. bind looks up each child ID in a fixed order and throws at the first one that is
 * absent. Unlike the other panel bindings, no field here aliases the root, so every public field
 * is a separate child view.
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

public final class LayoutWsListenWordRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout idLayoutForgetContainer;

  @NonNull
  public final LinearLayout idLayoutReStorageContainer;

  @NonNull
  public final LinearLayout idLayoutStorageContainer;

  @NonNull
  public final TextView idTvAlready;

  @NonNull
  public final TextView idTvExist;

  @NonNull
  public final TextView idTvForget;

  @NonNull
  public final TextView idTvReAlready;

  @NonNull
  public final TextView idTvReWordBook;

  @NonNull
  public final TextView idTvWordAdd;

  @NonNull
  public final TextView idTvWordBook;

  @NonNull
  public final LinearLayout layoutWordAdd;

  /**
   * Reached only from bind, once every one of the child lookups has returned a view.
   */
  private LayoutWsListenWordRecordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout idLayoutForgetContainer,
      @NonNull LinearLayout idLayoutReStorageContainer,
      @NonNull LinearLayout idLayoutStorageContainer, @NonNull TextView idTvAlready,
      @NonNull TextView idTvExist, @NonNull TextView idTvForget, @NonNull TextView idTvReAlready,
      @NonNull TextView idTvReWordBook, @NonNull TextView idTvWordAdd,
      @NonNull TextView idTvWordBook, @NonNull LinearLayout layoutWordAdd) {
    this.rootView = rootView;
    this.idLayoutForgetContainer = idLayoutForgetContainer;
    this.idLayoutReStorageContainer = idLayoutReStorageContainer;
    this.idLayoutStorageContainer = idLayoutStorageContainer;
    this.idTvAlready = idTvAlready;
    this.idTvExist = idTvExist;
    this.idTvForget = idTvForget;
    this.idTvReAlready = idTvReAlready;
    this.idTvReWordBook = idTvReWordBook;
    this.idTvWordAdd = idTvWordAdd;
    this.idTvWordBook = idTvWordBook;
    this.layoutWordAdd = layoutWordAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWsListenWordRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWsListenWordRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. parent only supplies layout params, and any
    // attaching is done below.
    View root = inflater.inflate(R.layout.layout_ws_listen_word_record, parent, false);
    // A true attachToParent with a null parent makes addView run on null, so callers must pass
    // both together.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWsListenWordRecordBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the order of the statements below, each setting id first. For example, if
    // id_tv_exist is absent, the first four succeed, id is left at id_tv_exist and the block
    // breaks before the remaining six are tried.
    missingId: {
      id = R.id.id_layout_forget_container;
      LinearLayout idLayoutForgetContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (idLayoutForgetContainer == null) {
        break missingId;
      }

      id = R.id.id_layout_re_storage_container;
      LinearLayout idLayoutReStorageContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (idLayoutReStorageContainer == null) {
        break missingId;
      }

      id = R.id.id_layout_storage_container;
      LinearLayout idLayoutStorageContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (idLayoutStorageContainer == null) {
        break missingId;
      }

      id = R.id.id_tv_already;
      TextView idTvAlready = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (idTvAlready == null) {
        break missingId;
      }

      id = R.id.id_tv_exist;
      TextView idTvExist = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (idTvExist == null) {
        break missingId;
      }

      id = R.id.id_tv_forget;
      TextView idTvForget = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (idTvForget == null) {
        break missingId;
      }

      id = R.id.id_tv_re_already;
      TextView idTvReAlready = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (idTvReAlready == null) {
        break missingId;
      }

      id = R.id.id_tv_re_word_book;
      TextView idTvReWordBook = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (idTvReWordBook == null) {
        break missingId;
      }

      id = R.id.id_tv_word_add;
      TextView idTvWordAdd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (idTvWordAdd == null) {
        break missingId;
      }

      id = R.id.id_tv_word_book;
      TextView idTvWordBook = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (idTvWordBook == null) {
        break missingId;
      }

      id = R.id.layout_word_add;
      LinearLayout layoutWordAdd = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutWordAdd == null) {
        break missingId;
      }

      // The root is cast without a lookup, so a root that is not a LinearLayout fails with
      // ClassCastException.
      return new LayoutWsListenWordRecordBinding((LinearLayout) rootView, idLayoutForgetContainer,
          idLayoutReStorageContainer, idLayoutStorageContainer, idTvAlready, idTvExist, idTvForget,
          idTvReAlready, idTvReWordBook, idTvWordAdd, idTvWordBook, layoutWordAdd);
    }
    // Only the first absent ID is reported, even if later ones are also absent, for example
    // "<package>:id/id_tv_exist" from the trace above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
