/*
 * Binds item_membership_grammy_plan_child, exposing a LinearLayout root, a cover image and nine
 * TextViews. The TextViews are three numbered day views, three numbered subtitle views, and num,
 * time and title. inflate creates the tree and always finishes in bind. bind looks up the ten
 * children in a fixed order and builds the instance only when every one is present, so a caller
 * never receives a partly filled binding. The class sets no content itself; callers write to the
 * exposed views.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.iv.ImageView;

public final class ItemMembershipGrammyPlanChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView day1;

  @NonNull
  public final TextView day2;

  @NonNull
  public final TextView day3;

  @NonNull
  public final TextView num;

  @NonNull
  public final TextView subtitle1;

  @NonNull
  public final TextView subtitle2;

  @NonNull
  public final TextView subtitle3;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Receives views that bind has already null-checked, and stores them without further checks.
   */
  private ItemMembershipGrammyPlanChildBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cover, @NonNull TextView day1, @NonNull TextView day2,
      @NonNull TextView day3, @NonNull TextView num, @NonNull TextView subtitle1,
      @NonNull TextView subtitle2, @NonNull TextView subtitle3, @NonNull TextView time,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.day1 = day1;
    this.day2 = day2;
    this.day3 = day3;
    this.num = num;
    this.subtitle1 = subtitle1;
    this.subtitle2 = subtitle2;
    this.subtitle3 = subtitle3;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMembershipGrammyPlanChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMembershipGrammyPlanChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself. Any attaching happens just after and needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.item_membership_grammy_plan_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMembershipGrammyPlanChildBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block funnels every failed lookup to one throw. id is updated before each search
    // so the message can name the view.
    missingId: {
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, R.id.cover);
      if (cover == null) {
        break missingId;
      }

      // The three day lookups run in order 1, 2, 3. If day_1 and day_2 exist but day_3 does not,
      // id ends as R.id.day_3 and the six later lookups are skipped.
      id = R.id.day_1;
      TextView day1 = ViewBindings.findChildViewById(rootView, R.id.day_1);
      if (day1 == null) {
        break missingId;
      }

      id = R.id.day_2;
      TextView day2 = ViewBindings.findChildViewById(rootView, R.id.day_2);
      if (day2 == null) {
        break missingId;
      }

      id = R.id.day_3;
      TextView day3 = ViewBindings.findChildViewById(rootView, R.id.day_3);
      if (day3 == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = ViewBindings.findChildViewById(rootView, R.id.num);
      if (num == null) {
        break missingId;
      }

      // The numbered subtitle views follow the same pattern, each required in turn.
      id = R.id.subtitle_1;
      TextView subtitle1 = ViewBindings.findChildViewById(rootView, R.id.subtitle_1);
      if (subtitle1 == null) {
        break missingId;
      }

      id = R.id.subtitle_2;
      TextView subtitle2 = ViewBindings.findChildViewById(rootView, R.id.subtitle_2);
      if (subtitle2 == null) {
        break missingId;
      }

      id = R.id.subtitle_3;
      TextView subtitle3 = ViewBindings.findChildViewById(rootView, R.id.subtitle_3);
      if (subtitle3 == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, R.id.time);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // Requires the layout's root element to be a LinearLayout, otherwise a ClassCastException is
      // thrown.
      return new ItemMembershipGrammyPlanChildBinding((LinearLayout) rootView, cover, day1, day2,
          day3, num, subtitle1, subtitle2, subtitle3, time, title);
    }
    // Turns id into its resource name so the NullPointerException names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
