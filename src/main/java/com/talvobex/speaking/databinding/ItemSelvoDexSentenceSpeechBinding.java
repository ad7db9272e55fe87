/*
 * Wraps a sentence speech card rooted in a CardView, holding three nested bindings for included
 * sub-layouts alongside a FrameLayout and two text views. bind finds each included container by id
 * and at once binds it with that sub-layout's own bind, so a nested binding is built before the
 * next id is checked. A missing top-level view throws a NullPointerException naming its id, while
 * a missing child inside an included layout throws from the nested bind with that child's id.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.solvilix.lib.texas.renderer.ui.text.ParagraphView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ItemSelvoDexSentenceSpeechBinding implements ViewBinding {
   @NonNull
   private final CardView rootView;

   /**
    * These fields are nested bindings rather than plain views; each one gives typed access to the
    * children of one included container.
    */
   @NonNull
   public final ItemSelvoDexSentenceSpeechIdleBinding containerIdle;

   @NonNull
   public final ItemSelvoDexSentenceSpeechLoadingBinding containerLoading;

   @NonNull
   public final ItemSelvoDexSentenceSpeechRecordingBinding containerRecording;

   @NonNull
   public final FrameLayout containerState;

   @NonNull
   public final TextView score;

   @NonNull
   public final ParagraphView sentence;

   private ItemSelvoDexSentenceSpeechBinding(@NonNull CardView rootView,
       @NonNull ItemSelvoDexSentenceSpeechIdleBinding containerIdle,
       @NonNull ItemSelvoDexSentenceSpeechLoadingBinding containerLoading,
       @NonNull ItemSelvoDexSentenceSpeechRecordingBinding containerRecording,
       @NonNull FrameLayout containerState, @NonNull TextView score,
       @NonNull ParagraphView sentence) {
     this.rootView = rootView;
     this.containerIdle = containerIdle;
     this.containerLoading = containerLoading;
     this.containerRecording = containerRecording;
     this.containerState = containerState;
     this.score = score;
     this.sentence = sentence;
   }

   @Override
   @NonNull
   public CardView getRoot() {
     return rootView;
   }

   @NonNull
   public static ItemSelvoDexSentenceSpeechBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemSelvoDexSentenceSpeechBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflates without attaching so the parent only supplies layout parameters, then adds the
     // root itself when attachToParent is true.
     View root = inflater.inflate(R.layout.item_ai_speak_sentence_speech, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ItemSelvoDexSentenceSpeechBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = ViewIds.container_idle;
       // Found as a plain View because only the nested bind needs its concrete type, and that bind
       // casts it to its own root type.
       View containerIdle = ViewBindings.findChildViewById(rootView, id);
       if (containerIdle == null) {
         break missingId;
       }
       // Throws from inside the nested bind if the idle container lacks one of its required
       // children, before any later id here is looked up.
       ItemSelvoDexSentenceSpeechIdleBinding binding_containerIdle = ItemSelvoDexSentenceSpeechIdleBinding.bind(containerIdle);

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
       ItemSelvoDexSentenceSpeechRecordingBinding binding_containerRecording = ItemSelvoDexSentenceSpeechRecordingBinding.bind(containerRecording);

       id = ViewIds.container_state;
       FrameLayout containerState = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
       if (containerState == null) {
         break missingId;
       }

       id = ViewIds.score;
       TextView score = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (score == null) {
         break missingId;
       }

       id = ViewIds.sentence;
       ParagraphView sentence = (ParagraphView) ViewBindings.findChildViewById(rootView, id);
       if (sentence == null) {
         break missingId;
       }

       // The three nested bindings are passed instead of the container views; the root must be a
       // CardView or the cast throws ClassCastException.
       return new ItemSelvoDexSentenceSpeechBinding((CardView) rootView, binding_containerIdle,
           binding_containerLoading, binding_containerRecording, containerState, score, sentence);
     }
     // id still holds the top-level id whose lookup failed; errors raised by nested bind calls
     // never reach this line.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 
}
