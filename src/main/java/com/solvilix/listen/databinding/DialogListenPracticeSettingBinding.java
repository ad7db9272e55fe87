/*
 * Binds a practice-settings dialog whose LinearLayout root holds three SwitchCompat toggles, two
 * label text views, an auto-hide container and a report text. The route is inflate detached,
 * optionally add the root to parent, then bind. bind resolves each child by id in declaration
 * order and throws a NullPointerException naming the first one missing. Listeners and switch state
 * are not touched here; callers set them on the public fields after bind returns.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class DialogListenPracticeSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerAutoHide;

  @NonNull
  public final TextView report;

  /**
   * Each switch has its own id and field; the layout must declare these views as SwitchCompat or a
   * subclass, or the typed assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final SwitchCompat switchHide;

  @NonNull
  public final SwitchCompat switchNext;

  @NonNull
  public final SwitchCompat switchNextAudio;

  @NonNull
  public final TextView tvAutoNext;

  @NonNull
  public final TextView tvNextAudio;

  private DialogListenPracticeSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerAutoHide, @NonNull TextView report,
      @NonNull SwitchCompat switchHide, @NonNull SwitchCompat switchNext,
      @NonNull SwitchCompat switchNextAudio, @NonNull TextView tvAutoNext,
      @NonNull TextView tvNextAudio) {
    this.rootView = rootView;
    this.containerAutoHide = containerAutoHide;
    this.report = report;
    this.switchHide = switchHide;
    this.switchNext = switchNext;
    this.switchNextAudio = switchNextAudio;
    this.tvAutoNext = tvAutoNext;
    this.tvNextAudio = tvNextAudio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListenPracticeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root is returned unattached, and the caller
    // adds it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListenPracticeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root rather than parent; the optional
    // attach below needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_listen_practice_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListenPracticeSettingBinding bind(@NonNull View rootView) {
    int id;
    // Example: a layout that has container_auto_hide, report and switch_hide but no switch_next
    // breaks at the fourth lookup with id set to R.id.switch_next, and the error names
    // switch_next; the lookups for later ids never run.
    missingId: {
      id = R.id.container_auto_hide;
      LinearLayout containerAutoHide = ViewBindings.findChildViewById(rootView, id);
      if (containerAutoHide == null) {
        break missingId;
      }

      id = R.id.report;
      TextView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.switch_hide;
      SwitchCompat switchHide = ViewBindings.findChildViewById(rootView, id);
      if (switchHide == null) {
        break missingId;
      }

      id = R.id.switch_next;
      SwitchCompat switchNext = ViewBindings.findChildViewById(rootView, id);
      if (switchNext == null) {
        break missingId;
      }

      id = R.id.switch_next_audio;
      SwitchCompat switchNextAudio = ViewBindings.findChildViewById(rootView, id);
      if (switchNextAudio == null) {
        break missingId;
      }

      id = R.id.tv_auto_next;
      TextView tvAutoNext = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoNext == null) {
        break missingId;
      }

      id = R.id.tv_next_audio;
      TextView tvNextAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvNextAudio == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast requires the root passed to bind to
      // be a LinearLayout.
      return new DialogListenPracticeSettingBinding((LinearLayout) rootView, containerAutoHide,
          report, switchHide, switchNext, switchNextAudio, tvAutoNext, tvNextAudio);
    }
    // id holds the lookup that returned null, and getResourceName turns it into a readable name;
    // getResourceName throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
