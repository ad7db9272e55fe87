/*
 * Carries nothing but the author's numeric id on top of Model.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

/**
 * 内容的作者
 */
public class Author extends Model {
    public long id;
}
