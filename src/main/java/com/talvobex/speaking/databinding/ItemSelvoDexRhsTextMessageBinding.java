/*
 * Wraps a text message item layout rooted in a LinearLayout and exposes its two required children,
 * content and ivHead, as final fields. Inflating goes through bind, which looks up content first
 * and then ivHead, and throws a NullPointerException naming whichever id it fails to find first.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ItemSelvoDexRhsTextMessageBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final TextView content;

   @NonNull
   public final ImageView ivHead;

   private ItemSelvoDexRhsTextMessageBinding(@NonNull LinearLayout rootView,
       @NonNull TextView content, @NonNull ImageView ivHead) {
     this.rootView = rootView;
     this.content = content;
     this.ivHead = ivHead;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ItemSelvoDexRhsTextMessageBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemSelvoDexRhsTextMessageBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Passes false to the inflater so the parent only lends layout parameters; a true
     // attachToParent with a null parent fails at addView.
     View root = inflater.inflate(R.layout.item_ai_speak_rhs_text_message, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ItemSelvoDexRhsTextMessageBinding bind(@NonNull View rootView) {
     int id;
     // A break leaves this block with id still set to the lookup that failed, so the throw reports
     // that view; for example, a missing ivHead is reported even though content was found.
     missingId: {
       id = ViewIds.content;
       TextView content = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (content == null) {
         break missingId;
       }

       id = ViewIds.iv_head;
       ImageView ivHead = (ImageView) ViewBindings.findChildViewById(rootView, id);
       if (ivHead == null) {
         break missingId;
       }

       return new ItemSelvoDexRhsTextMessageBinding((LinearLayout) rootView, content, ivHead);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 
}
