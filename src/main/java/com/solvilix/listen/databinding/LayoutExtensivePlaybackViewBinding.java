/*
 * Holds typed references to the playback view layout: a LinearLayout root containing a close
 * image, a PlaybackView, a time indicator text and a title text. inflate creates the view tree and
 * passes its root to bind. bind resolves the four children by id in a fixed order and throws for
 * the first one that is absent.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.solvilix.listen.R;
import com.solvilix.listen.home.main.thiz.cview.PlaybackView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutExtensivePlaybackViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView close;

  /**
   * Typed as the app's PlaybackView, so the view under playback_view must be that class or a
   * subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final PlaybackView playbackView;

  @NonNull
  public final TextView timeIndicator;

  @NonNull
  public final TextView title;

  private LayoutExtensivePlaybackViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView close, @NonNull PlaybackView playbackView,
      @NonNull TextView timeIndicator, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.playbackView = playbackView;
    this.timeIndicator = timeIndicator;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtensivePlaybackViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtensivePlaybackViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView gives the same tree as letting the
    // inflater attach. It also keeps root pointing at the inflated view rather than at the parent,
    // which the inflater would return if it attached.
    View root = inflater.inflate(R.layout.layout_extensive_playback_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtensivePlaybackViewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.playback_view;
      // The lookup result is checked against PlaybackView at this assignment. A different view
      // class with this id throws ClassCastException rather than breaking out.
      PlaybackView playbackView = ViewBindings.findChildViewById(rootView, id);
      if (playbackView == null) {
        break missingId;
      }

      id = R.id.time_indicator;
      TextView timeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (timeIndicator == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutExtensivePlaybackViewBinding((LinearLayout) rootView, close, playbackView,
          timeIndicator, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
