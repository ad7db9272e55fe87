/*
 * Wraps a loading state sub-layout rooted in a FrameLayout whose one required child is a
 * LottieAnimationView. It can be inflated here or built by the sentence speech binding from an
 * included container. bind finds the animation view by id and throws a NullPointerException naming
 * that id if it is absent.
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

public final class ItemSelvoDexSentenceSpeechLoadingBinding implements ViewBinding {
   @NonNull
   private final FrameLayout rootView;

   @NonNull
   public final LottieAnimationView loading;

   private ItemSelvoDexSentenceSpeechLoadingBinding(@NonNull FrameLayout rootView,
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
   public static ItemSelvoDexSentenceSpeechLoadingBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemSelvoDexSentenceSpeechLoadingBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // The parent only provides layout parameters during inflation; attachToParent true adds the
     // view afterwards and requires a non-null parent.
     View root = inflater.inflate(R.layout.item_ai_speak_sentence_speech_loading, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ItemSelvoDexSentenceSpeechLoadingBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = ViewIds.loading;
       // A view with this id that is not a LottieAnimationView throws ClassCastException rather
       // than the missing-view error.
       LottieAnimationView loading = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
       if (loading == null) {
         break missingId;
       }

       // The root must be a FrameLayout; an included container of another type makes this cast
       // throw ClassCastException.
       return new ItemSelvoDexSentenceSpeechLoadingBinding((FrameLayout) rootView, loading);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 
}
