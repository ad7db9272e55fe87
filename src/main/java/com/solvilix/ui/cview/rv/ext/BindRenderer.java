/*
 * Runtime retention keeps the named view holder class readable through reflection on any annotated
 * class.
 */
package com.solvilix.ui.cview.rv.ext;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import app.recycler.BindingViewHolder;

/**
 * 数据项与渲染器绑定: ItemAdapter 按数据项的类读出它的渲染器
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface BindRenderer {
    Class<? extends BindingViewHolder<?, ?>> value();
}
