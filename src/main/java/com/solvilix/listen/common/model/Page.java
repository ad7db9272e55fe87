/*
 * Generic page wrapper: page number, ipp, total and the objects of type T.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class Page<T> {

    public Page() {

    }

    public int ipp;
    public int total;
    public int page;

    public List<T> objects;
}
