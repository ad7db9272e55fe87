/*
 * Wraps the idle state sub-layout rooted in a FrameLayout, exposing three AppCompatImageView
 * children and one LinearLayout as final fields. It can be inflated on its own or built by the
 * sentence speech binding, which calls bind on an included container. bind checks ai,
 * containerUserAudio, startRec and user in that order, and throws a NullPointerException naming
 * the first one it cannot find.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ItemSelvoDexSentenceSpeechIdleBinding implements ViewBinding {
   @NonNull
   private final FrameLayout rootView;

   @NonNull
   public final AppCompatImageView ai;

   @NonNull
   public final LinearLayout containerUserAudio;

   @NonNull
   public final AppCompatImageView startRec;

   @NonNull
   public final AppCompatImageView user;

   private ItemSelvoDexSentenceSpeechIdleBinding(@NonNull FrameLayout rootView,
       @NonNull AppCompatImageView ai, @NonNull LinearLayout containerUserAudio,
       @NonNull AppCompatImageView startRec, @NonNull AppCompatImageView user) {
     this.rootView = rootView;
     this.ai = ai;
     this.containerUserAudio = containerUserAudio;
     this.startRec = startRec;
     this.user = user;
   }

   @Override
   @NonNull
   public FrameLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ItemSelvoDexSentenceSpeechIdleBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemSelvoDexSentenceSpeechIdleBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // The parent, when given, only supplies layout parameters here; attachment happens below, and
     // attachToParent true requires a non-null parent.
     View root = inflater.inflate(R.layout.item_ai_speak_sentence_speech_idle, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ItemSelvoDexSentenceSpeechIdleBinding bind(@NonNull View rootView) {
     int id;
     // Each break lands after this block with id still set to the lookup that failed, so the
     // thrown message names that view.
     missingId: {
       id = ViewIds.ai;
       AppCompatImageView ai = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
       if (ai == null) {
         break missingId;
       }

       id = ViewIds.container_user_audio;
       // Cast to LinearLayout; a view with this id of another type throws ClassCastException.
       LinearLayout containerUserAudio = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
       if (containerUserAudio == null) {
         break missingId;
       }

       id = ViewIds.start_rec;
       AppCompatImageView startRec = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
       if (startRec == null) {
         break missingId;
       }

       id = ViewIds.user;
       AppCompatImageView user = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
       if (user == null) {
         break missingId;
       }

       // The root passed in must be a FrameLayout, so the included container handed over by the
       // sentence speech binding must be one too, or this cast throws ClassCastException.
       return new ItemSelvoDexSentenceSpeechIdleBinding((FrameLayout) rootView, ai,
           containerUserAudio, startRec, user);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 
}
