/*
 * Holds typed references to the views of the layout_ws_listen_word_panel_collins layout so callers
 * can reach them without their own findViewById calls. An instance is created only through inflate
 * or bind, because the constructor is private. inflate builds the view tree and hands it to bind.
 * bind looks up each required ID in a fixed order and throws at the first one it cannot find, so a
 * returned binding always has every field set. The root ConstraintLayout is also exposed as
 * containerCollinsDef.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutWsListenWordPanelCollinsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView collinsDefCnTop;

  @NonNull
  public final TextView collinsDefEnTop;

  @NonNull
  public final ImageView collinsDefMore;

  @NonNull
  public final TextView collinsStatus;

  @NonNull
  public final LinearLayout collinsStatusLayout;

  /**
   * Refers to the same object as rootView: bind does not look this view up but reuses the root.
   */
  @NonNull
  public final ConstraintLayout containerCollinsDef;

  @NonNull
  public final LinearLayout containerMoreCollinsDef;

  @NonNull
  public final ImageView ivCollinsLabel;

  /**
   * Only bind calls this, after every view has been found and cast, so no field is ever left null.
   */
  private LayoutWsListenWordPanelCollinsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView collinsDefCnTop, @NonNull TextView collinsDefEnTop,
      @NonNull ImageView collinsDefMore, @NonNull TextView collinsStatus,
      @NonNull LinearLayout collinsStatusLayout,
      @NonNull ConstraintLayout containerCollinsDef,
      @NonNull LinearLayout containerMoreCollinsDef, @NonNull ImageView ivCollinsLabel) {
    this.rootView = rootView;
    this.collinsDefCnTop = collinsDefCnTop;
    this.collinsDefEnTop = collinsDefEnTop;
    this.collinsDefMore = collinsDefMore;
    this.collinsStatus = collinsStatus;
    this.collinsStatusLayout = collinsStatusLayout;
    this.containerCollinsDef = containerCollinsDef;
    this.containerMoreCollinsDef = containerMoreCollinsDef;
    this.ivCollinsLabel = ivCollinsLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWsListenWordPanelCollinsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_* attributes are not resolved against any
    // container, and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWsListenWordPanelCollinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the inflater only uses parent to build layout
    // params for the root. Attaching happens separately below, which lets bind run on the same
    // root in both cases.
    View root = inflater.inflate(R.layout.layout_ws_listen_word_panel_collins, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWsListenWordPanelCollinsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before the lookup, so a break leaves id holding the first view
    // that could not be found. The return inside the block is reached only when all lookups
    // succeed.
    missingId: {
      id = R.id.collins_def_cn_top;
      TextView collinsDefCnTop = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (collinsDefCnTop == null) {
        break missingId;
      }

      id = R.id.collins_def_en_top;
      TextView collinsDefEnTop = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (collinsDefEnTop == null) {
        break missingId;
      }

      id = R.id.collins_def_more;
      ImageView collinsDefMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (collinsDefMore == null) {
        break missingId;
      }

      id = R.id.collins_status;
      TextView collinsStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (collinsStatus == null) {
        break missingId;
      }

      id = R.id.collins_status_layout;
      LinearLayout collinsStatusLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (collinsStatusLayout == null) {
        break missingId;
      }

      // Takes the root itself rather than searching for a child. The cast throws
      // ClassCastException if the inflated root is not a ConstraintLayout.
      ConstraintLayout containerCollinsDef = (ConstraintLayout) rootView;

      id = R.id.container_more_collins_def;
      LinearLayout containerMoreCollinsDef = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerMoreCollinsDef == null) {
        break missingId;
      }

      id = R.id.iv_collins_label;
      ImageView ivCollinsLabel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCollinsLabel == null) {
        break missingId;
      }

      return new LayoutWsListenWordPanelCollinsBinding((ConstraintLayout) rootView, collinsDefCnTop,
          collinsDefEnTop, collinsDefMore, collinsStatus, collinsStatusLayout, containerCollinsDef,
          containerMoreCollinsDef, ivCollinsLabel);
    }
    // Turns the numeric ID back into its resource name for the message. For example, a failure at
    // collins_status gives "<package>:id/collins_status".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, not as a null return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
