package com.solvilix.ui.cview.rv.ext;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import app.recycler.BindingViewHolder;

/**
 * Pairs a list item class with the view holder that renders it; ItemAdapter reads it at runtime.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface BindRenderer {
    Class<? extends BindingViewHolder<?, ?>> value();
}
