/*
 * Wraps the recording state sub-layout rooted in a LinearLayout, exposing an animation view, the
 * stopRec image view and a text view as final fields. It can be inflated here or built by the
 * sentence speech binding from an included container. bind looks up loading, stopRec and timeline
 * in that order, and throws a NullPointerException naming the first id it cannot find.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ItemSelvoDexSentenceSpeechRecordingBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final LottieAnimationView loading;

   @NonNull
   public final AppCompatImageView stopRec;

   @NonNull
   public final TextView timeline;

   private ItemSelvoDexSentenceSpeechRecordingBinding(@NonNull LinearLayout rootView,
       @NonNull LottieAnimationView loading, @NonNull AppCompatImageView stopRec,
       @NonNull TextView timeline) {
     this.rootView = rootView;
     this.loading = loading;
     this.stopRec = stopRec;
     this.timeline = timeline;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ItemSelvoDexSentenceSpeechRecordingBinding inflate(
       @NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemSelvoDexSentenceSpeechRecordingBinding inflate(
       @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflates without attaching so the parent only supplies layout parameters; attachToParent
     // true adds the view and needs a non-null parent.
     View root = inflater.inflate(R.layout.item_ai_speak_sentence_speech_recording, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ItemSelvoDexSentenceSpeechRecordingBinding bind(@NonNull View rootView) {
     int id;
     // A break skips the return and reaches the throw with id set to the failed lookup; if stopRec
     // is missing, for example, the message names the stopRec id even though loading was found.
     missingId: {
       id = ViewIds.loading;
       LottieAnimationView loading = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
       if (loading == null) {
         break missingId;
       }

       id = ViewIds.stop_rec;
       AppCompatImageView stopRec = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
       if (stopRec == null) {
         break missingId;
       }

       id = ViewIds.timeline;
       TextView timeline = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (timeline == null) {
         break missingId;
       }

       // The root must be a LinearLayout; an included container of another type makes this cast
       // throw ClassCastException.
       return new ItemSelvoDexSentenceSpeechRecordingBinding((LinearLayout) rootView, loading,
           stopRec, timeline);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 
}
