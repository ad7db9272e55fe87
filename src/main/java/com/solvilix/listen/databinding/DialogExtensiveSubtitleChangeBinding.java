/*
 * Binds the inflated R.layout.dialog_extensive_subtitle_change tree, whose root is a LinearLayout,
 * to typed references for its thirteen required child views, so callers read fields instead of
 * calling findViewById. Both inflate overloads build the view tree and pass it to bind. bind can
 * also be called alone on a tree inflated elsewhere. bind resolves every child by id and either
 * returns a complete binding or throws, naming the first id it could not find. After construction
 * the object only holds final references and does no further work.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogExtensiveSubtitleChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAll;

  @NonNull
  public final ImageView ivChinese;

  @NonNull
  public final ImageView ivDialogOpenVip;

  @NonNull
  public final ImageView ivEnglish;

  @NonNull
  public final ImageView ivHideAll;

  @NonNull
  public final RelativeLayout rlAll;

  @NonNull
  public final RelativeLayout rlChinese;

  @NonNull
  public final RelativeLayout rlEnglish;

  @NonNull
  public final RelativeLayout rlHideAll;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvChinese;

  @NonNull
  public final TextView tvEnglish;

  @NonNull
  public final TextView tvHideAll;

  /**
   * Private, so every instance comes from bind, which has already rejected null lookups. Many
   * parameters share a type, so a call with swapped arguments would still compile and assign views
   * to the wrong fields. The argument order in bind must match this parameter list exactly.
   */
  private DialogExtensiveSubtitleChangeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAll, @NonNull ImageView ivChinese, @NonNull ImageView ivDialogOpenVip,
      @NonNull ImageView ivEnglish, @NonNull ImageView ivHideAll, @NonNull RelativeLayout rlAll,
      @NonNull RelativeLayout rlChinese, @NonNull RelativeLayout rlEnglish,
      @NonNull RelativeLayout rlHideAll, @NonNull TextView tvAll, @NonNull TextView tvChinese,
      @NonNull TextView tvEnglish, @NonNull TextView tvHideAll) {
    this.rootView = rootView;
    this.ivAll = ivAll;
    this.ivChinese = ivChinese;
    this.ivDialogOpenVip = ivDialogOpenVip;
    this.ivEnglish = ivEnglish;
    this.ivHideAll = ivHideAll;
    this.rlAll = rlAll;
    this.rlChinese = rlChinese;
    this.rlEnglish = rlEnglish;
    this.rlHideAll = rlHideAll;
    this.tvAll = tvAll;
    this.tvChinese = tvChinese;
    this.tvEnglish = tvEnglish;
    this.tvHideAll = tvHideAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. The root therefore gets no layout params from a container and
   * is not attached anywhere, and the caller must place it.
   */
  @NonNull
  public static DialogExtensiveSubtitleChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always receives false, and attaching happens afterwards by hand. The parent is
   * therefore used only to build the root's layout params. When attachToParent is true, parent
   * must be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static DialogExtensiveSubtitleChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_extensive_subtitle_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each required child is looked up under rootView in a fixed order inside the labeled block. The
   * first lookup that returns null breaks out, and the code after the block turns that id into an
   * exception. rootView must be a LinearLayout, or the cast in the return throws a
   * ClassCastException.
   */
  @NonNull
  public static DialogExtensiveSubtitleChangeBinding bind(@NonNull View rootView) {
    // Declared outside the block and reassigned before every lookup, so after a break it still
    // holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.iv_all;
      ImageView ivAll = ViewBindings.findChildViewById(rootView, id);
      if (ivAll == null) {
        break missingId;
      }

      id = R.id.iv_chinese;
      ImageView ivChinese = ViewBindings.findChildViewById(rootView, id);
      if (ivChinese == null) {
        break missingId;
      }

      id = R.id.iv_dialog_open_vip;
      ImageView ivDialogOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogOpenVip == null) {
        break missingId;
      }

      id = R.id.iv_english;
      ImageView ivEnglish = ViewBindings.findChildViewById(rootView, id);
      if (ivEnglish == null) {
        break missingId;
      }

      id = R.id.iv_hide_all;
      ImageView ivHideAll = ViewBindings.findChildViewById(rootView, id);
      if (ivHideAll == null) {
        break missingId;
      }

      id = R.id.rl_all;
      RelativeLayout rlAll = ViewBindings.findChildViewById(rootView, id);
      if (rlAll == null) {
        break missingId;
      }

      id = R.id.rl_chinese;
      RelativeLayout rlChinese = ViewBindings.findChildViewById(rootView, id);
      if (rlChinese == null) {
        break missingId;
      }

      id = R.id.rl_english;
      RelativeLayout rlEnglish = ViewBindings.findChildViewById(rootView, id);
      if (rlEnglish == null) {
        break missingId;
      }

      id = R.id.rl_hide_all;
      RelativeLayout rlHideAll = ViewBindings.findChildViewById(rootView, id);
      if (rlHideAll == null) {
        break missingId;
      }

      id = R.id.tv_all;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_chinese;
      TextView tvChinese = ViewBindings.findChildViewById(rootView, id);
      if (tvChinese == null) {
        break missingId;
      }

      id = R.id.tv_english;
      TextView tvEnglish = ViewBindings.findChildViewById(rootView, id);
      if (tvEnglish == null) {
        break missingId;
      }

      id = R.id.tv_hide_all;
      TextView tvHideAll = ViewBindings.findChildViewById(rootView, id);
      if (tvHideAll == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned a view.
      return new DialogExtensiveSubtitleChangeBinding((LinearLayout) rootView, ivAll, ivChinese,
          ivDialogOpenVip, ivEnglish, ivHideAll, rlAll, rlChinese, rlEnglish, rlHideAll, tvAll,
          tvChinese, tvEnglish, tvHideAll);
    }
    // getResourceName yields the full name in package:type/entry form. For example, if tv_english
    // is absent, the message ends in :id/tv_english, while the views checked before it were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
