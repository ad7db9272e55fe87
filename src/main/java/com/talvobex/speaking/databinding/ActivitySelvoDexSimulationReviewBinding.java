/*
 * Holds typed references to the simulation review screen's views. inflate builds
 * R.layout.activity_ai_speak_simulation_review and passes its root to bind. bind finds seven
 * children by id in a fixed order, wraps the four container views in nested bindings, and throws a
 * NullPointerException naming the first id it cannot find. The loading and recording containers
 * use the same binding types as the explain screen, while the end and idle containers have binding
 * types of their own.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ActivitySelvoDexSimulationReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four container fields hold nested bindings built from the container_end, container_idle,
   * container_loading and container_recording views.
   */
  @NonNull
  public final LayoutSelvoDexSimulationReviewEndBinding containerEnd;

  @NonNull
  public final LayoutSelvoDexSimulationReviewIdleBinding containerIdle;

  @NonNull
  public final ItemSelvoDexSentenceSpeechLoadingBinding containerLoading;

  @NonNull
  public final LayoutSelvoDexRecordingBinding containerRecording;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySelvoDexSimulationReviewBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutSelvoDexSimulationReviewEndBinding containerEnd,
      @NonNull LayoutSelvoDexSimulationReviewIdleBinding containerIdle,
      @NonNull ItemSelvoDexSentenceSpeechLoadingBinding containerLoading,
      @NonNull LayoutSelvoDexRecordingBinding containerRecording, @NonNull RecyclerView rv,
      @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.containerEnd = containerEnd;
    this.containerIdle = containerIdle;
    this.containerLoading = containerLoading;
    this.containerRecording = containerRecording;
    this.rv = rv;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelvoDexSimulationReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelvoDexSimulationReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is off so bind gets the layout root itself; the parent, if any, only lends layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_ai_speak_simulation_review, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelvoDexSimulationReviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.container_end;
      // Container lookups return plain Views; each is wrapped by its binding's bind right after it
      // is found.
      View containerEnd = ViewBindings.findChildViewById(rootView, id);
      if (containerEnd == null) {
        break missingId;
      }
      LayoutSelvoDexSimulationReviewEndBinding binding_containerEnd = LayoutSelvoDexSimulationReviewEndBinding.bind(containerEnd);

      id = ViewIds.container_idle;
      View containerIdle = ViewBindings.findChildViewById(rootView, id);
      if (containerIdle == null) {
        break missingId;
      }
      LayoutSelvoDexSimulationReviewIdleBinding binding_containerIdle = LayoutSelvoDexSimulationReviewIdleBinding.bind(containerIdle);

      id = ViewIds.container_loading;
      View containerLoading = ViewBindings.findChildViewById(rootView, id);
      if (containerLoading == null) {
        break missingId;
      }
      ItemSelvoDexSentenceSpeechLoadingBinding binding_containerLoading = ItemSelvoDexSentenceSpeechLoadingBinding.bind(containerLoading);

      id = ViewIds.container_recording;
      View containerRecording = ViewBindings.findChildViewById(rootView, id);
      if (containerRecording == null) {
        break missingId;
      }
      LayoutSelvoDexRecordingBinding binding_containerRecording = LayoutSelvoDexRecordingBinding.bind(containerRecording);

      // rv, title and toolbar are kept as found, without nested bindings.
      id = ViewIds.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new ActivitySelvoDexSimulationReviewBinding((LinearLayout) rootView, binding_containerEnd,
          binding_containerIdle, binding_containerLoading, binding_containerRecording, rv, title,
          toolbar);
    }
    // If the four containers and rv were found but title was not, id is ViewIds.title and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
