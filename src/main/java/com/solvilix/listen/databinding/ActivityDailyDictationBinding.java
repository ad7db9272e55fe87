/*
 * Binds the daily dictation layout, rooted in a LinearLayout, to eight typed fields. inflate
 * builds the tree from its layout resource and passes the root to bind. bind looks the views up by
 * id in field order and throws a NullPointerException naming the first id it cannot find, so it
 * never returns a partly filled binding.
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
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;
import com.solvilix.listen.view.JustifyFlowLayout;

public final class ActivityDailyDictationBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the supplied view to LinearLayout, so the layout's outermost
   * element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JustifyFlowLayout flowLayout;

  @NonNull
  public final ImageView playback;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final TextView source;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbarBase;

  @NonNull
  public final TextView tvSpeed;

  private ActivityDailyDictationBinding(@NonNull LinearLayout rootView,
      @NonNull JustifyFlowLayout flowLayout, @NonNull ImageView playback,
      @NonNull AppCompatSeekBar seekBar, @NonNull TextView source, @NonNull TextView submit,
      @NonNull TextView title, @NonNull Toolbar toolbarBase, @NonNull TextView tvSpeed) {
    this.rootView = rootView;
    this.flowLayout = flowLayout;
    this.playback = playback;
    this.seekBar = seekBar;
    this.source = source;
    this.submit = submit;
    this.title = title;
    this.toolbarBase = toolbarBase;
    this.tvSpeed = tvSpeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDailyDictationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach; the root gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDailyDictationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_daily_dictation, parent, false);
    // Attaching is done here rather than by the inflater, so root stays the layout's own root;
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDailyDictationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the code after this block with id still set to the id that failed.
    missingId: {
      id = R.id.flow_layout;
      JustifyFlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.playback;
      ImageView playback = ViewBindings.findChildViewById(rootView, id);
      if (playback == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      // The AppCompat seek bar type is checked on assignment, so a plain SeekBar under this id
      // would throw ClassCastException.
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar_base;
      // The same toolbar_base id is bound by ActivityExtensiveCourseBinding; each binding searches
      // only the tree it is given, so the two never clash.
      Toolbar toolbarBase = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBase == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed.
      return new ActivityDailyDictationBinding((LinearLayout) rootView, flowLayout, playback,
          seekBar, source, submit, title, toolbarBase, tvSpeed);
    }
    // Example: with the seek bar missing, lookups stop after flow_layout and playback, id is
    // R.id.seek_bar, the message ends with its resource name, and source, submit and the rest are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
