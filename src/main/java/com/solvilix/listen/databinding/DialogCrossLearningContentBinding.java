/*
 * Binds a ConstraintLayout-rooted layout that holds three ViewStub placeholders and exposes each
 * stub as a final field. inflate builds the hierarchy and hands it to bind. bind requires all
 * three stubs to be present at bind time and throws, naming the first one that is absent. Which
 * stub, if any, gets inflated is left to the caller.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class DialogCrossLearningContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each stub field keeps referencing the ViewStub itself. Once a stub is inflated it is replaced
   * in the hierarchy, so the inflated content has to be taken from the return value of
   * ViewStub.inflate, not from this field.
   */
  @NonNull
  public final ViewStub stubCrossLearningExpire;

  @NonNull
  public final ViewStub stubCrossLearningInUse;

  @NonNull
  public final ViewStub stubCrossLearningNeedBuy;

  private DialogCrossLearningContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewStub stubCrossLearningExpire, @NonNull ViewStub stubCrossLearningInUse,
      @NonNull ViewStub stubCrossLearningNeedBuy) {
    this.rootView = rootView;
    this.stubCrossLearningExpire = stubCrossLearningExpire;
    this.stubCrossLearningInUse = stubCrossLearningInUse;
    this.stubCrossLearningNeedBuy = stubCrossLearningNeedBuy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCrossLearningContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCrossLearningContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_cross_learning_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCrossLearningContentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.stub_cross_learning_expire;
      ViewStub stubCrossLearningExpire = ViewBindings.findChildViewById(rootView, id);
      if (stubCrossLearningExpire == null) {
        break missingId;
      }

      id = R.id.stub_cross_learning_in_use;
      ViewStub stubCrossLearningInUse = ViewBindings.findChildViewById(rootView, id);
      if (stubCrossLearningInUse == null) {
        break missingId;
      }

      // With the first two stubs found and this one absent, id already equals
      // R.id.stub_cross_learning_need_buy when the block breaks, so that name is reported.
      id = R.id.stub_cross_learning_need_buy;
      ViewStub stubCrossLearningNeedBuy = ViewBindings.findChildViewById(rootView, id);
      if (stubCrossLearningNeedBuy == null) {
        break missingId;
      }

      // Casting to ConstraintLayout requires the layout root to be that type, otherwise
      // ClassCastException is thrown.
      return new DialogCrossLearningContentBinding((ConstraintLayout) rootView,
          stubCrossLearningExpire, stubCrossLearningInUse, stubCrossLearningNeedBuy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
