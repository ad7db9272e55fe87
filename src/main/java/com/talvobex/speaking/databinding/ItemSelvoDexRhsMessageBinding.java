/*
 * Wraps a message item layout rooted in a LinearLayout so callers read its eight child views as
 * fields instead of looking them up. Both inflate overloads end in bind, which finds each child by
 * id in a fixed order and throws a NullPointerException naming the first id it cannot find. Once
 * bind returns, every public field is non-null, and all fields are final and set only by the
 * private constructor.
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

import com.solvilix.lib.texas.renderer.ui.text.ParagraphView;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ItemSelvoDexRhsMessageBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final TextView advice;

   @NonNull
   public final View adviceLine;

   @NonNull
   public final ParagraphView content;

   @NonNull
   public final TextView grammarState;

   @NonNull
   public final ImageView ivHead;

   @NonNull
   public final AppCompatImageView ivVoice;

   @NonNull
   public final LinearLayout messageContainer;

   @NonNull
   public final TextView tvVoiceDuration;

   private ItemSelvoDexRhsMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView advice,
       @NonNull View adviceLine, @NonNull ParagraphView content, @NonNull TextView grammarState,
       @NonNull ImageView ivHead, @NonNull AppCompatImageView ivVoice,
       @NonNull LinearLayout messageContainer, @NonNull TextView tvVoiceDuration) {
     this.rootView = rootView;
     this.advice = advice;
     this.adviceLine = adviceLine;
     this.content = content;
     this.grammarState = grammarState;
     this.ivHead = ivHead;
     this.ivVoice = ivVoice;
     this.messageContainer = messageContainer;
     this.tvVoiceDuration = tvVoiceDuration;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ItemSelvoDexRhsMessageBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * The inflater never attaches, so a parent only supplies layout parameters. When attachToParent
    * is true the view is added here, and a null parent then fails with a NullPointerException at
    * addView.
    */
   @NonNull
   public static ItemSelvoDexRhsMessageBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(R.layout.item_ai_speak_rhs_message, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     // Returns the binding for the new root in both cases, not the parent view that an attaching
     // inflate would return.
     return bind(root);
   }

   @NonNull
   public static ItemSelvoDexRhsMessageBinding bind(@NonNull View rootView) {
     // Declared outside the labeled block so that, after a break, it still holds the id of the
     // lookup that failed.
     int id;
     // Every break jumps past the return to the throw below; reaching the return means all eight
     // lookups found a view.
     missingId: {
       id = ViewIds.advice;
       // If a view with this id exists but is not a TextView, the cast throws ClassCastException
       // instead of the missing-view error.
       TextView advice = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (advice == null) {
         break missingId;
       }

       id = ViewIds.advice_line;
       View adviceLine = ViewBindings.findChildViewById(rootView, id);
       if (adviceLine == null) {
         break missingId;
       }

       id = ViewIds.content;
       ParagraphView content = (ParagraphView) ViewBindings.findChildViewById(rootView, id);
       if (content == null) {
         break missingId;
       }

       id = ViewIds.grammar_state;
       TextView grammarState = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (grammarState == null) {
         break missingId;
       }

       id = ViewIds.iv_head;
       ImageView ivHead = (ImageView) ViewBindings.findChildViewById(rootView, id);
       if (ivHead == null) {
         break missingId;
       }

       id = ViewIds.iv_voice;
       AppCompatImageView ivVoice = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
       if (ivVoice == null) {
         break missingId;
       }

       id = ViewIds.message_container;
       LinearLayout messageContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
       if (messageContainer == null) {
         break missingId;
       }

       id = ViewIds.tv_voice_duration;
       TextView tvVoiceDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (tvVoiceDuration == null) {
         break missingId;
       }

       // Requires the bound root to be a LinearLayout; any other root type throws
       // ClassCastException here.
       return new ItemSelvoDexRhsMessageBinding((LinearLayout) rootView, advice, adviceLine,
           content, grammarState, ivHead, ivVoice, messageContainer, tvVoiceDuration);
     }
     // getResourceName turns the numeric id into its resource name, so the message shows a name
     // rather than a number.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 
}
