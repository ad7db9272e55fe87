/*
 * Wraps a loading sub-layout rooted in a FrameLayout with a single required LottieAnimationView
 * child. inflate loads the layout and hands its root to bind, which finds the animation view by id
 * and throws a NullPointerException naming that id if it is absent.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ItemSelvoDexSentenceSpeechLoadingV2Binding implements ViewBinding {
   @NonNull
   private final FrameLayout rootView;

   @NonNull
   public final LottieAnimationView loading;

   private ItemSelvoDexSentenceSpeechLoadingV2Binding(@NonNull FrameLayout rootView,
       @NonNull LottieAnimationView loading) {
     this.rootView = rootView;
     this.loading = loading;
   }

   @Override
   @NonNull
   public FrameLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ItemSelvoDexSentenceSpeechLoadingV2Binding inflate(
       @NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemSelvoDexSentenceSpeechLoadingV2Binding inflate(
       @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflated without attaching so the parent only lends layout parameters; a true
     // attachToParent then needs a non-null parent for addView.
     View root = inflater.inflate(R.layout.item_ai_speak_sentence_speech_loading_v2, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ItemSelvoDexSentenceSpeechLoadingV2Binding bind(@NonNull View rootView) {
     int id;
     // With only one lookup, a break here always means the loading view was missing, so id is
     // always that view's id when the throw runs.
     missingId: {
       id = ViewIds.loading;
       LottieAnimationView loading = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
       if (loading == null) {
         break missingId;
       }

       // The root must be a FrameLayout or this cast throws ClassCastException.
       return new ItemSelvoDexSentenceSpeechLoadingV2Binding((FrameLayout) rootView, loading);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 
}
