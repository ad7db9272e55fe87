/*
 * Glide module that sets R.id.glide_tag_id as the view tag key when Glide applies its options, and
 * registers no extra components.
 */
package com.solvilix.biz.common;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.solvilix.R;

public class SolvilixGildeModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // ViewTarget keeps its request in a view tag, and a fixed id stops that tag from clashing
        // with other setTag calls on the same view.
        ViewTarget.setTagId(R.id.glide_tag_id);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }

}
