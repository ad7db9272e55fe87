/*
 * Holds one page of results of type T with the page, ipp and total counts.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class SearchPage<T> {
    public int ipp;
    public List<T> objects;
    public int page;
    public int total;
}
