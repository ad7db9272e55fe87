/*
 * Binds R.layout.dialog_grammy_feedback, rooted in a FrameLayout, to nineteen required children.
 * Among them are a RadioGroup, eleven RadioButtons numbered 0 to 10, an EditText, an ImageView,
 * two TextViews and two LinearLayouts. Both inflate overloads end in bind, which resolves each
 * child by id in a fixed order. bind either returns a binding with every field set or throws,
 * naming the first id it could not find.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogGrammyFeedbackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView commit;

  /**
   * A LinearLayout, not a TextView, so text cannot be set on it directly. The same holds for
   * title.
   */
  @NonNull
  public final LinearLayout desc;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView header;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * The eleven score buttons are separate fields, and nothing here links one to another or to
   * radioGroup. Any grouping or selection logic depends on the view tree and on callers.
   */
  @NonNull
  public final RadioButton score0;

  @NonNull
  public final RadioButton score1;

  @NonNull
  public final RadioButton score10;

  @NonNull
  public final RadioButton score2;

  @NonNull
  public final RadioButton score3;

  @NonNull
  public final RadioButton score4;

  @NonNull
  public final RadioButton score5;

  @NonNull
  public final RadioButton score6;

  @NonNull
  public final RadioButton score7;

  @NonNull
  public final RadioButton score8;

  @NonNull
  public final RadioButton score9;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final LinearLayout title;

  /**
   * The score parameters run score0, score1, score10, score2 through score9, not in numeric order.
   * The call in bind uses the same order. Since all eleven are RadioButton, a call that sorts them
   * numerically would compile while wiring score10 into score2's slot.
   */
  private DialogGrammyFeedbackBinding(@NonNull FrameLayout rootView, @NonNull TextView commit,
      @NonNull LinearLayout desc, @NonNull EditText editText, @NonNull ImageView header,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton score0, @NonNull RadioButton score1,
      @NonNull RadioButton score10, @NonNull RadioButton score2, @NonNull RadioButton score3,
      @NonNull RadioButton score4, @NonNull RadioButton score5, @NonNull RadioButton score6,
      @NonNull RadioButton score7, @NonNull RadioButton score8, @NonNull RadioButton score9,
      @NonNull TextView subtitle, @NonNull LinearLayout title) {
    this.rootView = rootView;
    this.commit = commit;
    this.desc = desc;
    this.editText = editText;
    this.header = header;
    this.radioGroup = radioGroup;
    this.score0 = score0;
    this.score1 = score1;
    this.score10 = score10;
    this.score2 = score2;
    this.score3 = score3;
    this.score4 = score4;
    this.score5 = score5;
    this.score6 = score6;
    this.score7 = score7;
    this.score8 = score8;
    this.score9 = score9;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGrammyFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation, and attaching happens afterwards
   * with addView. When attachToParent is true, the parent must be non-null.
   */
  @NonNull
  public static DialogGrammyFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_grammy_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves commit, desc, edit_text, header and radio_group, then the score buttons, then
   * subtitle and title. The first null lookup exits the block with id naming that view. The root
   * must be a FrameLayout for the cast in the return.
   */
  @NonNull
  public static DialogGrammyFeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.commit;
      TextView commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.desc;
      LinearLayout desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.header;
      ImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.score_0;
      RadioButton score0 = ViewBindings.findChildViewById(rootView, id);
      if (score0 == null) {
        break missingId;
      }

      id = R.id.score_1;
      RadioButton score1 = ViewBindings.findChildViewById(rootView, id);
      if (score1 == null) {
        break missingId;
      }

      // Checked right after score_1 and before score_2. If score_10 and score_5 are both absent,
      // the exception names score_10.
      id = R.id.score_10;
      RadioButton score10 = ViewBindings.findChildViewById(rootView, id);
      if (score10 == null) {
        break missingId;
      }

      id = R.id.score_2;
      RadioButton score2 = ViewBindings.findChildViewById(rootView, id);
      if (score2 == null) {
        break missingId;
      }

      id = R.id.score_3;
      RadioButton score3 = ViewBindings.findChildViewById(rootView, id);
      if (score3 == null) {
        break missingId;
      }

      id = R.id.score_4;
      RadioButton score4 = ViewBindings.findChildViewById(rootView, id);
      if (score4 == null) {
        break missingId;
      }

      id = R.id.score_5;
      RadioButton score5 = ViewBindings.findChildViewById(rootView, id);
      if (score5 == null) {
        break missingId;
      }

      id = R.id.score_6;
      RadioButton score6 = ViewBindings.findChildViewById(rootView, id);
      if (score6 == null) {
        break missingId;
      }

      id = R.id.score_7;
      RadioButton score7 = ViewBindings.findChildViewById(rootView, id);
      if (score7 == null) {
        break missingId;
      }

      id = R.id.score_8;
      RadioButton score8 = ViewBindings.findChildViewById(rootView, id);
      if (score8 == null) {
        break missingId;
      }

      id = R.id.score_9;
      RadioButton score9 = ViewBindings.findChildViewById(rootView, id);
      if (score9 == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      LinearLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups returned views. The argument order must match the
      // constructor's, including score10 in third place among the buttons.
      return new DialogGrammyFeedbackBinding((FrameLayout) rootView, commit, desc, editText, header,
          radioGroup, score0, score1, score10, score2, score3, score4, score5, score6, score7,
          score8, score9, subtitle, title);
    }
    // getResourceName gives a package:type/entry name. For example, a missing edit_text yields a
    // message ending in :id/edit_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
