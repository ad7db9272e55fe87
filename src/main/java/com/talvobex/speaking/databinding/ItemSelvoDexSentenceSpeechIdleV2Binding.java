/*
 * Wraps an idle state sub-layout rooted in a LinearLayout with three required AppCompatImageView
 * children: ai, startRec and user. The inflate overloads load the layout and pass its root to
 * bind, which looks the children up in that order and throws a NullPointerException naming the
 * first id not found.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ItemSelvoDexSentenceSpeechIdleV2Binding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final AppCompatImageView ai;

   @NonNull
   public final AppCompatImageView startRec;

   @NonNull
   public final AppCompatImageView user;

   private ItemSelvoDexSentenceSpeechIdleV2Binding(@NonNull LinearLayout rootView,
       @NonNull AppCompatImageView ai, @NonNull AppCompatImageView startRec,
       @NonNull AppCompatImageView user) {
     this.rootView = rootView;
     this.ai = ai;
     this.startRec = startRec;
     this.user = user;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ItemSelvoDexSentenceSpeechIdleV2Binding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemSelvoDexSentenceSpeechIdleV2Binding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflates without attaching so a given parent only contributes layout parameters;
     // attachToParent true then adds the view, which needs a non-null parent.
     View root = inflater.inflate(R.layout.item_ai_speak_sentence_speech_idle_v2, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ItemSelvoDexSentenceSpeechIdleV2Binding bind(@NonNull View rootView) {
     int id;
     // A break exits this block with id unchanged from the failed lookup; reaching the return
     // means all three views were found.
     missingId: {
       id = ViewIds.ai;
       AppCompatImageView ai = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
       if (ai == null) {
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

       // The root must be a LinearLayout; binding a root of another type throws ClassCastException
       // here.
       return new ItemSelvoDexSentenceSpeechIdleV2Binding((LinearLayout) rootView, ai, startRec,
           user);
     }
     // getResourceName turns the failed id into its resource name for the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 
}
