/*
 * Binds the layout_plan_home_detail layout: a ScrollView root over three numbered groups of a
 * circle View, a title and a description TextView. It also holds a history TextView, an image, a
 * join TextView and a RecyclerView. Both inflate overloads produce a root and pass it to bind,
 * which checks thirteen ids in order. bind then returns a fully populated binding or throws,
 * naming the first absent id. Fields are public and final, so callers read views directly but
 * cannot replace them.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class LayoutPlanHomeDetailBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot as a ScrollView, the class bind casts it to.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed only as View, so any widget class carrying circle_1 passes the lookup; the same holds
   * for circle2 and circle3.
   */
  @NonNull
  public final View circle1;

  @NonNull
  public final View circle2;

  @NonNull
  public final View circle3;

  @NonNull
  public final TextView desc1;

  @NonNull
  public final TextView desc2;

  @NonNull
  public final TextView desc3;

  @NonNull
  public final TextView detailHistory;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView joinPlan;

  /**
   * bind only finds this view; no adapter or layout manager is touched in this class.
   */
  @NonNull
  public final RecyclerView planDetailContainer;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  /**
   * Private, so the only path to an instance is bind, after all thirteen lookups have succeeded.
   */
  private LayoutPlanHomeDetailBinding(@NonNull ScrollView rootView, @NonNull View circle1,
      @NonNull View circle2, @NonNull View circle3, @NonNull TextView desc1,
      @NonNull TextView desc2, @NonNull TextView desc3, @NonNull TextView detailHistory,
      @NonNull ImageView img, @NonNull TextView joinPlan,
      @NonNull RecyclerView planDetailContainer, @NonNull TextView title1, @NonNull TextView title2,
      @NonNull TextView title3) {
    this.rootView = rootView;
    this.circle1 = circle1;
    this.circle2 = circle2;
    this.circle3 = circle3;
    this.desc1 = desc1;
    this.desc2 = desc2;
    this.desc3 = desc3;
    this.detailHistory = detailHistory;
    this.img = img;
    this.joinPlan = joinPlan;
    this.planDetailContainer = planDetailContainer;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlanHomeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlanHomeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false on inflate so the parent only shapes layout params, and adding to the
    // parent follows separately. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.layout_plan_home_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlanHomeDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view is reported by name.
    int id;
    // Lookups run from circle_1 to title_3 in this order. If several views are absent, only the
    // first in this order is reported: with desc_2 and title_1 both missing, the message names
    // desc_2.
    missingId: {
      id = R.id.circle_1;
      View circle1 = ViewBindings.findChildViewById(rootView, id);
      if (circle1 == null) {
        break missingId;
      }

      id = R.id.circle_2;
      View circle2 = ViewBindings.findChildViewById(rootView, id);
      if (circle2 == null) {
        break missingId;
      }

      id = R.id.circle_3;
      View circle3 = ViewBindings.findChildViewById(rootView, id);
      if (circle3 == null) {
        break missingId;
      }

      id = R.id.desc_1;
      TextView desc1 = ViewBindings.findChildViewById(rootView, id);
      if (desc1 == null) {
        break missingId;
      }

      id = R.id.desc_2;
      TextView desc2 = ViewBindings.findChildViewById(rootView, id);
      if (desc2 == null) {
        break missingId;
      }

      id = R.id.desc_3;
      TextView desc3 = ViewBindings.findChildViewById(rootView, id);
      if (desc3 == null) {
        break missingId;
      }

      id = R.id.detail_history;
      TextView detailHistory = ViewBindings.findChildViewById(rootView, id);
      if (detailHistory == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.join_plan;
      TextView joinPlan = ViewBindings.findChildViewById(rootView, id);
      if (joinPlan == null) {
        break missingId;
      }

      id = R.id.plan_detail_container;
      // The generic lookup result is assigned as a RecyclerView. A view with this id of another
      // class therefore throws ClassCastException here instead of reaching the error path.
      RecyclerView planDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (planDetailContainer == null) {
        break missingId;
      }

      id = R.id.title_1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title_2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title_3;
      TextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      return new LayoutPlanHomeDetailBinding((ScrollView) rootView, circle1, circle2, circle3,
          desc1, desc2, desc3, detailHistory, img, joinPlan, planDetailContainer, title1, title2,
          title3);
    }
    // Only a break reaches here; the resource name of id, such as the entry for detail_history,
    // becomes the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
