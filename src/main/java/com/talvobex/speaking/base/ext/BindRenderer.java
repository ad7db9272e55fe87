/*
 * Declares an annotation kept at runtime and placed on types, whose value names a BindViewHolder
 * subclass so code can read it by reflection.
 */
package com.talvobex.speaking.base.ext;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import app.list.BindViewHolder;

/**
 * 根据对应的 Item 实体 和渲染组件进行绑定
 *
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface BindRenderer {
    Class<? extends BindViewHolder<?, ?>> value();
}
