/*
 * Binds the views of layout_issue_input_area. inflate inflates the layout without attaching it,
 * adds the root to the parent itself when asked, and then calls bind. bind looks up the EditText
 * and the ImageView by id and wraps them together with the root LinearLayout. A missing view makes
 * bind throw a NullPointerException naming its resource id.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.R;

/**
 * layout_issue_input_area 视图绑定对象: 报错表单的描述输入框和它的必填标记
 */
public final class LayoutIssueInputAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText inputArea;

  @NonNull
  public final ImageView inputAreaIndicator;

  private LayoutIssueInputAreaBinding(@NonNull LinearLayout rootView, @NonNull EditText inputArea,
      @NonNull ImageView inputAreaIndicator) {
    this.rootView = rootView;
    this.inputArea = inputArea;
    this.inputAreaIndicator = inputAreaIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIssueInputAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIssueInputAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, which is
    // the view bind must receive.
    View root = inflater.inflate(R.layout.layout_issue_input_area, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIssueInputAreaBinding bind(@NonNull View rootView) {
    int id;
    // The block exits at the first missing view with id still holding that view's id. The code
    // after the block turns that id into its resource name for the message.
    missingId: {
      id = R.id.input_area;
      EditText inputArea = ViewBindings.findChildViewById(rootView, id);
      if (inputArea == null) {
        break missingId;
      }

      id = R.id.input_area_indicator;
      ImageView inputAreaIndicator = ViewBindings.findChildViewById(rootView, id);
      if (inputAreaIndicator == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new LayoutIssueInputAreaBinding((LinearLayout) rootView, inputArea, inputAreaIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
