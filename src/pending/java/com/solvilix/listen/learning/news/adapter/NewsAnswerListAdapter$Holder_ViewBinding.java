/*
 * Binds six views of a quiz list row (cover image, completion mark, title, source, duration and
 * date) into a NewsAnswerListAdapter.Holder, and clears them on unbind. Each lookup is required
 * and checked against its expected class, so a layout without one of these ids throws when the
 * binding is built, naming the quoted field in the message. unbind nulls target before the fields,
 * so calling it twice throws IllegalStateException.
 */
package com.solvilix.listen.learning.news.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvilix.listen.R;

public class NewsAnswerListAdapter$Holder_ViewBinding implements Unbinder {
    private NewsAnswerListAdapter.Holder target;

    @UiThread
    public NewsAnswerListAdapter$Holder_ViewBinding(NewsAnswerListAdapter.Holder holder, View view) {
        this.target = holder;
        // cover and complete must be ImageViews; the other four are checked as TextViews.
        holder.cover = Utils.findRequiredViewAsType(view, R.id.cover, "field 'cover'", ImageView.class);
        holder.complete = Utils.findRequiredViewAsType(view, R.id.complete, "field 'complete'", ImageView.class);
        holder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        holder.source = Utils.findRequiredViewAsType(view, R.id.source, "field 'source'", TextView.class);
        holder.duration = Utils.findRequiredViewAsType(view, R.id.duration, "field 'duration'", TextView.class);
        holder.date = Utils.findRequiredViewAsType(view, R.id.date, "field 'date'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        NewsAnswerListAdapter.Holder holder = this.target;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared first so a repeated unbind reaches the exception above instead of
        // nulling the fields again.
        this.target = null;
        holder.cover = null;
        holder.complete = null;
        holder.title = null;
        holder.source = null;
        holder.duration = null;
        holder.date = null;
    }
}
